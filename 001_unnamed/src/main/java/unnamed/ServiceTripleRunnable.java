package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServiceTripleRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String secondArg;
	private final String thirdArg;

	private final String actionId;

	public ServiceTripleRunnable(
			ConcurrentUpdatingService service1,
			String firstArg1,
			String secondArg1,
			String thirdArg1,
			String actionId1)
	{
		service=service1;
		firstArg=firstArg1;
		secondArg=secondArg1;
		thirdArg=thirdArg1;
		actionId=actionId1;
	}

	public void run()
	{
		// Passes the three arguments to fetchMatchStats in order. The action id is removed from the
		// running actions only after that call returns.
		ConcurrentUpdatingService.getServerClient().fetchMatchStats(firstArg, secondArg, thirdArg);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
