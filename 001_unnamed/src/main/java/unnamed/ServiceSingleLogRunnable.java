package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServiceSingleLogRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String actionId;

	public ServiceSingleLogRunnable(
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
		// The action id is removed only after fetchDigestForSection on the server client returns, and a debug
		// line is logged after that.
		ConcurrentUpdatingService.getServerClient().fetchDigestForSection(firstArg);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
		Logger.logDebug("tessst", "runningActions.remove(actionIdentifier)");
	}
}
