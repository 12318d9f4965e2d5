package unnamed;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * Priority queue of scheduled tasks, earliest time at the head. The add paths keep at most one
 * task per task type.
 */
public class TaskQueue
{
	
	private PriorityQueue queue;

	public TaskQueue()
	{
		// The capacity of 1 is only an initial size and the queue grows as needed. The comparator
		// orders tasks by calendar time alone.
		queue = new PriorityQueue(1, new TaskTimeComparator());
	}

	/** Inserts new element in queue if the same is not present 
	* 
	* @param task
	* @return true if the element was added, false if an element of the same task type is already present in queue
	*/
	public boolean enqueue( ScheduledTask task )
	{
		boolean exists = false;
		// Duplicates are matched by task type, not by object or time, so a second task of the same
		// type is rejected even if its time differs.
		for ( Iterator iterator = queue.iterator();
		      iterator.hasNext(); )
		{
			ScheduledTask tmp = ( ScheduledTask ) iterator.next();
			if( task.getTaskType() == tmp.getTaskType() )
			{
				exists = true;
				break;
			}
		}
		boolean isAdded = false;
		if( !exists )
		{
			queue.add( task );
			isAdded = true;
		}
		return isAdded;
	}

	/** Updates existing element in queue if the same is present 
	* 
	* @param task
	* @param time
	*/
	public void reschedule( ScheduledTask task, long time )
	{
		// While Scheduler.executing is set, this returns at once: nothing is removed, the new time
		// is dropped and the task is not added.
		if( Scheduler.executing )
		{
			return;

		}
		Iterator iterator = queue.iterator();
		for ( ; iterator.hasNext(); )
		{
			ScheduledTask tmp = ( ScheduledTask ) iterator.next();
			if( task.getTaskType() == tmp.getTaskType() )
			{
				// The task is removed before setTime runs because PriorityQueue does not reorder
				// an element whose key changes in place. Re-adding it puts it back in heap order.
				queue.remove( tmp );
				// Stopping after one match keeps the iterator from being used after the queue was
				// changed, which would throw ConcurrentModificationException.
				break;
			}
		}
		// If no task of this type was queued, the task is added anyway, unlike enqueue.
		task.setTime( time );
		queue.add( task );
	}

	
	/** Removes element from queue (if present)
	* 
	* @param task 
	*/
	public void remove( ScheduledTask task )
	{
		Iterator iterator = queue.iterator();
		for ( ; iterator.hasNext(); )
		{
			ScheduledTask tmp = ( ScheduledTask ) iterator.next();
			if( task.getTaskType() == tmp.getTaskType() )
			{
				queue.remove( tmp );
				break;
			}
		}
	}
	
	/** Removes element from queue (if present)
	* 
	* @param id the task type of the element to remove
	*/
	public void removeById( int id )
	{
		for ( Iterator iterator = queue.iterator();
		      iterator.hasNext(); )
		{
			ScheduledTask tmp = ( ScheduledTask ) iterator.next();
			if( id == tmp.getTaskType() )
			{
				queue.remove( tmp );
				break;
			}
		}
	}
	/** Check for element from queue using task type 
	 * 
	 * @param id the task type to look for
	 * @return the matching element, or null if none is present
	 */
	public  ScheduledTask findById(int id) {
	  ScheduledTask tmp = null;
	  for ( Iterator iterator = queue.iterator();
	        iterator.hasNext(); )
	  {
	    tmp = ( ScheduledTask ) iterator.next();
	    if( id ==  tmp.getTaskType())
	    {
	      return tmp;
	    }
	  }
	  
	  return null;
	}

	/** Returns next scheduled task in queue
	* 
	* @return next scheduled task in queue
	*/
	public ScheduledTask peekNext()
	{
		// Returns null when the queue is empty. Among tasks with equal times, which one comes
		// first is not specified.
		return ( ScheduledTask ) queue.peek();
	}

	public Boolean isEmpty()
	{
		return queue.isEmpty();
	}

	/**
	 * Loaded tasks go through enqueue, so a type already in the queue keeps its current entry. Any
	 * exception is logged, leaving the tasks queued before the failure.
	 */
	public void restore()
	{
		try
		{
			ArrayList localList = SportsApplication.getConfigManager().getTaskStore().loadTasks();
			if( localList != null )
			{
				for ( int i = 0; i < localList.size(); i++ )
					enqueue( ( ScheduledTask ) localList.get( i ) );
			}
		} catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public void save()
	{
		try
		{
			// A PriorityQueue iterator walks in heap order, not time order, so the saved sequence
			// is not sorted. Failures are logged.
			SportsApplication.getConfigManager().getTaskStore().saveTasks( queue.iterator() );
		} catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
