package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServiceNameRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String actionId;

	public ServiceNameRunnable(
			ConcurrentUpdatingService service1,
			String firstArg1,
			String actionId1)
	{
		service=service1;
		firstArg=firstArg1;
		actionId=actionId1;
	}

	public void run()
	{
		// The action id stays marked running until fetchTeamInfo on the server client returns, and
		// is removed after that.
		ConcurrentUpdatingService.getServerClient().fetchTeamInfo(firstArg);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
