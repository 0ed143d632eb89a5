/*
 * Measures wall-clock milliseconds from construction or start() to each stop(). stop() returns the
 * time, prints it when verbose, and restarts the timer, so successive stops give lap times.
 */
import java.util.Date;

public class StopWatch {
	///////////////////////////////////////////////////////////////////////////
	//Variable
	///////////////////////////////////////////////////////////////////////////
	Date startTime;
	/**
	 * Non-zero makes stop print its label and time; the no-argument constructor sets it to 1.
	 */
	int verbose = 0;
	///////////////////////////////////////////////////////////////////////////
	//Constructor
	///////////////////////////////////////////////////////////////////////////

	public StopWatch() {
		startTime = new Date();
		verbose = 1;
	}

	public StopWatch(int v) {
		startTime = new Date();
		verbose = v;
	}

	///////////////////////////////////////////////////////////////////////////
	//Method
	///////////////////////////////////////////////////////////////////////////

	public void start() {
		startTime = new Date();
	}

	public double stop(String s) {
		Date endTime = new Date();
		double lapsed = endTime.getTime() - startTime.getTime();
		if (verbose != 0)
			System.out.println(s + " = " + lapsed);
		startTime = new Date();
		return lapsed;
	}
}
