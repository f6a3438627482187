package br.com.renvitix.android;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts the web service and search site stand-in (stubs/servidor.py) for the tests, and stops
 * it for the tests of a server that can't be reached. Its log goes to target/servidor.log.
 */
public class StandIns {

	public static void iniciar() throws Exception {
		// Any listener on port 443 counts as running, so nothing new is started and later tests
		// share one process.
		if (!respondendo()) {
			Process servidor = new ProcessBuilder("python3", "stubs/servidor.py").redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/servidor.log"))).start();
			// The hook destroys the process when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(servidor::destroy));
			for (int i = 0; i < 100 && !respondendo(); i++) {
				Thread.sleep(100);
			}
		}
	}

	public static void parar() throws Exception {
		// Processes are matched by command line, so a server started outside this JVM is stopped
		// as well; a process whose command line can't be read is skipped.
		ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains("stubs/servidor.py"))
				.forEach(ProcessHandle::destroy);
		for (int i = 0; i < 100 && respondendo(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean respondendo() {
		try (Socket s = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
