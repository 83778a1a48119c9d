/*
 * Tests that ProcessMonitor drains a child's output and error streams, and that stop works whether
 * or not startMonitor ran.
 */
package zentarex;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ProcessMonitorTest {

	/** Each stream carries more than a pipe holds, so the child ends only if both are drained. */
	@Test
	public void drainsOutputAndErrorSoTheProcessEnds() throws Exception {
		// Prints 100 lines of a thousand zeros, about 100 KB per stream, which is more than a
		// usual pipe buffer holds.
		String lines = "yes $(printf '%01000d' 0) | head -n 100";
		Process process = Runtime.getRuntime().exec(new String[] { "sh", "-c", lines + "; " + lines + " >&2" });
		ProcessMonitor monitor = new ProcessMonitor(process);
		monitor.startMonitor();
		// Fails after the timeout instead of hanging if either stream is left unread.
		assertTrue(process.waitFor(20, TimeUnit.SECONDS));
		monitor.stop();
	}

	/** A process that ends before the monitor threads have opened their readers can still be stopped. */
	@Test
	public void stopsBeforeTheMonitorThreadsHaveRun() throws Exception {
		Process process = Runtime.getRuntime().exec(new String[] { "true" });
		ProcessMonitor monitor = new ProcessMonitor(process);
		// Waiting first makes the process end before stop, and startMonitor is never called.
		process.waitFor();
		monitor.stop();
	}
}
