/*
 * Fetches championship matches through the static server client, passing both flags and a fixed
 * false fifth argument, then removes its action id from the running actions.
 */
package unnamed;

import com.cyvobex.infootball.client.ConcurrentUpdatingService;

public class ServiceFlagsRunnable implements Runnable {
	final ConcurrentUpdatingService service;

	private final String firstArg;
	private final String secondArg;
	private final boolean flagOne; 
	private final boolean flagTwo;

	private final String actionId;

	public ServiceFlagsRunnable(
			ConcurrentUpdatingService service1, 
			String firstArg1,
			String secondArg1,
			boolean flagOne1, 
			boolean flagTwo1,
			String actionId1)
			{
		service=service1;
		firstArg=firstArg1;
		secondArg=secondArg1;
		flagOne=flagOne1;
		flagTwo=flagTwo1;
		actionId=actionId1;
	}

	public void run()
	{
		// The id is removed only after the fetch returns; if the fetch throws, removal is skipped
		// and the id stays.
		ConcurrentUpdatingService.getServerClient().fetchChampionshipMatches(firstArg, secondArg, flagOne, flagTwo,false);
		ConcurrentUpdatingService.getRunningActions().remove(actionId);
	}
}
