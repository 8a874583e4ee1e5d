/*
 * Runs a main class in a child JVM whose MFT_CLIENT_HOME is a folder holding a freshly written
 * conf/mftclient.cfg, and keeps the child's merged console output and exit status; log then reads
 * the child's log file, and freeUrl gives a tcp URL on a port that was free a moment ago.
 */
package com.norvonix.zrun;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main as the README does: a child JVM on target/classes and target/lib, with
 * MFT_CLIENT_HOME set to a folder that holds conf/mftclient.cfg.
 */
class MainRun {

	int exit;
	String out;

	static File home(File dir, String emsUrl, String clientQueue, int reqTimeout) throws IOException {
		new File(dir, "conf").mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "conf/mftclient.cfg"))) {
			w.write("EMS_URL=" + emsUrl + "\nCLIENT_QUEUE=" + clientQueue + "\nCLIENT_IP=127.0.0.1\nREQ_TIMEOUT=" + reqTimeout + "\n");
		}
		return dir;
	}

	static MainRun run(File home, Class<?> main, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/lib").getAbsolutePath() + "/*",
				main.getName()));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().put("MFT_CLIENT_HOME", home.getAbsolutePath());
		Process p = pb.start();
		MainRun r = new MainRun();
		// Reading to end of stream before waitFor keeps a child that prints a lot from blocking on
		// a full pipe.
		r.out = new String(p.getInputStream().readAllBytes());
		r.exit = p.waitFor();
		return r;
	}

	static String log(File home) throws IOException {
		return new String(Files.readAllBytes(new File(home, "log/mftclient.log").toPath()));
	}

	static String freeUrl() throws IOException {
		// Port 0 lets the OS choose a free port; the socket closes on return, so the port stays
		// unbound until something else binds it.
		try (ServerSocket s = new ServerSocket(0)) {
			return "tcp://localhost:" + s.getLocalPort();
		}
	}
}
