/*
 * Runnable that runs one TaskExecuter operation on the given executer, chosen by the integer type
 * fixed at construction. Types 0 to 10 each map to one static invoke method; any other value makes
 * run do nothing.
 */
package unnamed;

import com.cyvobex.infootball.scheduler.TaskExecuter;

public class TaskDispatcher implements Runnable
{
	final TaskExecuter executer;
	private final int type;

	public TaskDispatcher( TaskExecuter executer, int type )
	{
		this.executer = executer;
		this.type = type;
	}

	@Override
	public void run()
	{
        // Branches are tested in a mixed order (5 before 4), but each type value reaches exactly
        // one branch, so the order does not change the result.
        if( type == 0 )
		{
			TaskExecuter.invokeSendStartSignal( executer );
		}
		else if( type == 1 )
		{
			TaskExecuter.invokeFetchPendingItems( executer );
		}
		else if( type == 2 )
		{
			TaskExecuter.invokeCheckNetwork( executer );
		}
		else if( type == 3 )
		{
			TaskExecuter.invokeCheckServerSync( executer );
        }else if (type == 5) {
            TaskExecuter.invokeScheduleFetching(executer);
        }else if (type == 4) {
            TaskExecuter.invokeSyncScheduleTime(executer);
        }else if (type == 6) {
            TaskExecuter.invokeSendContentLog(executer);
        }else if (type == 7) {
            TaskExecuter.invokeSendScheduleResultLog(executer);
        }else if (type == 8) {
            TaskExecuter.invokeDeleteExpiredCache(executer);
        }else if (type == 9) {
            TaskExecuter.invokeCacheVideosOnStart(executer);
        }else if (type == 10) {
        	TaskExecuter.invokeRunApiTask(executer);
        }
    }
}
