package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

import java.util.ArrayList;

public class ServiceDeleteListRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final ArrayList items;
	private final String actionId;

	public ServiceDeleteListRunnable(
			ConcurrentUpdatingService service1,
			ArrayList items1,
			String actionId1)
	{
		service=service1;
		items=items1;
		actionId=actionId1;
	}

	public void run()
	{
		// The action id is removed from the running actions only after fetchTwitterFeed on the server
		// client returns.
		ConcurrentUpdatingService.getServerClient().fetchTwitterFeed(items);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
