/*
 * Reads a child process's stderr and stdout on two background threads and writes each line to the
 * log at info level. This keeps the process from stalling on full output pipes. startMonitor
 * starts both threads once. Each thread stores its reader in a shared field so stop can close it
 * from the caller's thread after the process has ended.
 */
package zentarex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessMonitor {

	Process process;
	boolean monitor;
	BufferedReader errorReader;
	BufferedReader inputReader;
	Log log = LogFactory.getLog(ProcessMonitor.class);

	public ProcessMonitor(Process process) {
		super();
		this.process = process;
	}

	public void startMonitor() {
		monitor = true;
		new ErrorMonitor(this).start();
		new InputMonitor(this).start();
	}

	/**
	 * Reads stderr until end of stream, which comes when the process closes it, then closes the
	 * reader. An IOException ends the loop and is printed.
	 */
	public static class ErrorMonitor extends Thread {
		final ProcessMonitor processMonitor;

		public ErrorMonitor(ProcessMonitor monitor) {
			this.processMonitor = monitor;
		}

		public void run() {
			InputStream input = processMonitor.process.getErrorStream();
			processMonitor.errorReader = new BufferedReader(new InputStreamReader(input));
			String line;
			try {
				// readLine blocks until a full line or end of stream arrives, so the thread lives
				// as long as the process keeps the stream open.
				while ((line = processMonitor.errorReader.readLine()) != null) {
					processMonitor.log.info(line);
				}
				processMonitor.errorReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Same as ErrorMonitor, but reads standard output.
	 */
	public static class InputMonitor extends Thread {
		final ProcessMonitor processMonitor;

		public InputMonitor(ProcessMonitor monitor) {
			this.processMonitor = monitor;
		}

		public void run() {
			InputStream input = processMonitor.process.getInputStream();
			processMonitor.inputReader = new BufferedReader(new InputStreamReader(input));
			String line;
			try {
				while ((line = processMonitor.inputReader.readLine()) != null) {
					processMonitor.log.info(line);
				}
				processMonitor.inputReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * If the first close throws, the second reader is not closed in this call.
	 */
	public void stop(){
		try {
			// A reader stays null until its monitor thread has started, which can be after the process ended.
			if (errorReader != null) {
				errorReader.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
