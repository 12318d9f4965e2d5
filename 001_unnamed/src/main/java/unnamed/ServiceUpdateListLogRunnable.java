package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

import java.util.ArrayList;

public class ServiceUpdateListLogRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String secondArg;
	private final ArrayList items;
	private final String actionId;

	public ServiceUpdateListLogRunnable(
			ConcurrentUpdatingService service1,
			String firstArg1,
			String secondArg1,
			ArrayList items1,
			String actionId1)
	{
		service=service1;
		firstArg=firstArg1;
		secondArg=secondArg1;
		items=items1;
		actionId=actionId1;
	}

	public void run()
	{
		// Calls fetchDigestLong with both arguments and the items. The action id is removed only after
		// that call returns, and then a debug line is logged.
		ConcurrentUpdatingService.getServerClient().fetchDigestLong(firstArg, secondArg, items);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
		Logger.logDebug("tessst", "runningActions.remove(actionIdentifier)");
	}
}
