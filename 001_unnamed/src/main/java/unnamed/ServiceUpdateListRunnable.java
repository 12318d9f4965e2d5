package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

import java.util.ArrayList;

public class ServiceUpdateListRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String secondArg;
	private final ArrayList items;
	private final String actionId;

	public ServiceUpdateListRunnable(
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
		// Calls fetchDigest on the server client. The action id is removed only after the call
		// returns, so it stays marked running while the work is in progress.
		ConcurrentUpdatingService.getServerClient().fetchDigest(firstArg, secondArg, items);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
