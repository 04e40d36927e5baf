/*
 * Accumulates elapsed milliseconds toward a set delay. isComplete reports when the delay is
 * reached and resets the count, so the check can repeat.
 */
package DorriZa;

public class MilliTime
{
	/**
 	 * Delay is in milliseconds 1/1000
 	 */
	private int delay;
	private int delay_count;

	public MilliTime() { }
		
	public MilliTime(int delay)
{
		this.delay = delay;
	}
	public void addDelayCount(int delay)
	{
		this.delay_count += delay;
	}
	public boolean isComplete()
	{
		// Any excess is dropped: with a delay of 100 and additions of 40, the third call sees 120,
		// returns true and restarts from 0.
		if(delay_count >= delay) {
			delay_count = 0;
			return true;
		} else {
			return false;
		}
	}
}
