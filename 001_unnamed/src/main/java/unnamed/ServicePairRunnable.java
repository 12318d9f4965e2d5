package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServicePairRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String secondArg;
	private final String actionId;

	public ServicePairRunnable(
			ConcurrentUpdatingService service1,
			String firstArg1,
			String secondArg1,
			String actionId1)
	{
		service=service1;
		firstArg=firstArg1;
		secondArg=secondArg1;
		actionId=actionId1;
	}

	public void run()
	{
		// Passes both arguments to fetchHeadToHead in order. The action id is removed from the running
		// actions only after that call returns.
		ConcurrentUpdatingService.getServerClient().fetchHeadToHead(firstArg, secondArg);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
