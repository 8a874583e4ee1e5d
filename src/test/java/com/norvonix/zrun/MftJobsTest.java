/*
 * Runs each client main as a child JVM against an MftServerStub broker started inside this JVM,
 * then checks the files moved or the output printed. startServer creates send, recv and remote
 * folders and maps IF001 to them in an interface table. It also points the shared home's cfg at
 * the broker and at Q.MFT.CLIENT, the queue the listener reads. Folders persist across tests, so
 * each test uses its own file names; the last test calls MftClient in-process instead.
 */
package com.norvonix.zrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvonix.ems.PoolObject;
import com.norvonix.service.MftClient;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import mftserver.MftServerStub;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job run as the user runs it, against the MFT server stand-in started here on loopback.
 */
public class MftJobsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static String url;
	/**
	 * Set once in startServer and shared by every test; home is a separate folder from this JVM's
	 * MFT_CLIENT_HOME.
	 */
	static File home, send, recv, remote;

	@BeforeClass
	public static void startServer() throws Exception {
		send = tmp.newFolder("send");
		recv = tmp.newFolder("recv");
		remote = tmp.newFolder("remote");
		File table = tmp.newFile("interfaces.properties");
		try (FileWriter w = new FileWriter(table)) {
			w.write("IF001.SEND_DIR=" + send + "\nIF001.RECV_DIR=" + recv + "\nIF001.REMOTE_DIR=" + remote + "\n");
		}
		url = MainRun.freeUrl();
		// main returns once the broker is started and the listener registered, leaving both
		// running for the rest of the class.
		MftServerStub.main(new String[] { url, table.getPath() });
		home = MainRun.home(tmp.newFolder("home"), url, "Q.MFT.CLIENT", 30);
	}

	@Test
	public void putSendsTheFile() throws Exception {
		Files.write(new File(send, "put.txt").toPath(), "put".getBytes());
		// Success means exit 0 and the bytes arriving in remote, where the listener copies
		// SEND_DIR files on PUT.
		assertEquals(0, MainRun.run(home, ShellRun.class, "PUT", "IF001", "put.txt", "1").exit);
		assertEquals("put", new String(Files.readAllBytes(new File(remote, "put.txt").toPath())));
		// a name outside ASCII, in the UTF-8 locale that the build sets, with the default mencode euc-kr
		Files.write(new File(send, "가.txt").toPath(), "ko".getBytes());
		assertEquals(0, MainRun.run(home, ShellRun.class, "PUT", "IF001", "가.txt", "1").exit);
		assertTrue(new File(remote, "가.txt").exists());
	}

	@Test
	public void getFetchesTheFile() throws Exception {
		Files.write(new File(remote, "get.txt").toPath(), "get".getBytes());
		assertEquals(0, MainRun.run(home, ShellRun.class, "GET", "IF001", "get.txt", "1").exit);
		assertEquals("get", new String(Files.readAllBytes(new File(recv, "get.txt").toPath())));
	}

	@Test
	public void existTellsWhetherTheFileIsThere() throws Exception {
		File there = new File(recv, "there.txt");
		Files.write(there.toPath(), "x".getBytes());
		assertEquals(0, MainRun.run(home, ShellCommandExist.class, there.getPath()).exit);
		assertEquals(2, MainRun.run(home, ShellCommandExist.class, new File(recv, "missing.txt").getPath()).exit);
	}

	@Test
	public void mvMovesTheFile() throws Exception {
		File from = new File(recv, "from.txt"), to = new File(recv, "to.txt");
		Files.write(from.toPath(), "x".getBytes());
		assertEquals(0, MainRun.run(home, ShellCommandMv.class, from.getPath(), to.getPath()).exit);
		assertFalse(from.exists());
		assertTrue(to.exists());
	}

	@Test
	public void ifInfoPrintsTheFolders() throws Exception {
		// The listener's IF_INFO reply carries SEND_DIR and RECV_DIR, and the assertions expect
		// the main to print them in these bracketed forms.
		String out = MainRun.run(home, ShellCommandIfInfo.class, "IF001").out;
		assertTrue(out.contains("Status Code:[0]"));
		assertTrue(out.contains("MFT SendDir:[" + send + "]"));
		assertTrue(out.contains("MFT RecvDir:[" + recv + "]"));
	}

	// the client's rules on the server's replies

	@Test
	public void nonzeroFinalCodeExits2() throws Exception {
		// absent.txt is not in send, so the listener's copy throws and its final reply, after the
		// accepted one, carries code 99.
		assertEquals(2, MainRun.run(home, ShellRun.class, "PUT", "IF001", "absent.txt", "1").exit);
	}

	@Test
	public void aFailedPoolIsTriedAgainAndNoFirstReplyIs11001() throws Exception {
		// in this JVM, whose MFT_CLIENT_HOME the build sets; first nothing listens at EMS_URL
		File testHome = new File(System.getenv("MFT_CLIENT_HOME"));
		// Rewrites this JVM's own cfg to a URL nothing listens on, with REQ_TIMEOUT 1.
		MainRun.home(testHome, MainRun.freeUrl(), "Q.MFT.NOBODY", 1);
		assertEquals("14002", MftClient.getInstance().mft_Put("IF001", "a.txt", 1).getCode());
		// then the server is there, but nobody reads this CLIENT_QUEUE within REQ_TIMEOUT
		MainRun.home(testHome, url, "Q.MFT.NOBODY", 1);
		assertEquals("11001", MftClient.getInstance().mft_Put("IF001", "a.txt", 1).getCode());
		// No connection may stay borrowed from the pool after both the failed and the timed-out
		// request.
		assertEquals(0, PoolObject.getInstance("").getPool().getNumActive());
	}
}
