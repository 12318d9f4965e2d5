/*
 * Orders ScheduledTask objects by their calendar time, earliest first, so a PriorityQueue built
 * with it yields the soonest task at its head.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public class TaskTimeComparator implements Serializable, Comparator
{

	public int compare( Object o1, Object o2 )
	{
		return compareByTime( ( ScheduledTask ) o1, ( ScheduledTask ) o2 );
	}

	public int compareByTime( ScheduledTask t1, ScheduledTask t2 )
	{
		int result = -1;
		if( t1.getCalendar().after( t2.getCalendar() ) )
		{
			result = 1;
		}
		else if( t1.getCalendar().before( t2.getCalendar() ) )
		{
			result = -1;
		}
		else
		{
			result = 0;
		}

		return result;
	}
}
