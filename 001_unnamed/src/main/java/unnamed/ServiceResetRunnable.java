package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServiceResetRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String actionId;

	public ServiceResetRunnable(
			ConcurrentUpdatingService service1,
			String actionId1)
	{
		service=service1;
		actionId=actionId1;
	}

	public void run()
	{
		// The action id is cleared from the running actions only after fetchMyTeamMatches on the server client
		// returns.
		ConcurrentUpdatingService.getServerClient().fetchMyTeamMatches();
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
