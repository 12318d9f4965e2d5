package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class TeamSquadRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String actionId;

	public TeamSquadRunnable(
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
		// The action id stays marked running until fetchTeamSquad on the server client returns, and is
		// removed after that.
		ConcurrentUpdatingService.getServerClient().fetchTeamSquad(firstArg);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
