package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

import java.util.ArrayList;

public class ServiceListRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final ArrayList items;
	private final String actionId;

	public ServiceListRunnable(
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
		// The action id stays in the running actions until fetchStandingsForChampionships on the server client
		// returns.
		ConcurrentUpdatingService.getServerClient().fetchStandingsForChampionships(items);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
