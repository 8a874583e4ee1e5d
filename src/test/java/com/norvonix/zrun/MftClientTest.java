/*
 * Checks MftClient two ways: argument checks called in this JVM that must return a code without
 * sending anything, and child-JVM runs whose exit status and log lines are asserted.
 */
package com.norvonix.zrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvonix.service.MftClient;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MftClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void argumentChecksStopTheRequestBeforeItIsSent() {
		MftClient mft = MftClient.getInstance();
		// Each call varies one argument of an otherwise plausible request and expects its own
		// code.
		assertEquals("13005", mft.mft_Put("", "a.txt", 1).getCode());
		assertEquals("13004", mft.mft_Get("IF001", "", 2).getCode());
		assertEquals("13002", mft.mft_Put("IF001", "a.txt", 9).getCode());
		assertEquals("13003", mft.mft_Command(3, "a.txt").getCode());
		assertEquals("13005", mft.mft_GetIfInfo(null).getCode());
	}

	@Test
	public void versionIsLogged() throws Exception {
		File home = MainRun.home(tmp.getRoot(), "tcp://localhost:7222", "Q.MFT.CLIENT", 30);
		assertEquals(0, MainRun.run(home, ShellCommandVersion.class).exit);
		assertTrue(MainRun.log(home).contains("==>API Version:[V.J.0.7.2016.03.23]"));
	}

	@Test
	public void putWithNoServerExits2() throws Exception {
		// freeUrl leaves the port unbound, so the child finds no broker there; exit 2 and both
		// logged codes are expected from that failure.
		File home = MainRun.home(tmp.getRoot(), MainRun.freeUrl(), "Q.MFT.CLIENT", 30);
		assertEquals(2, MainRun.run(home, ShellRun.class, "PUT", "IF001", "a.txt", "1").exit);
		String log = MainRun.log(home);
		assertTrue(log.contains("ERRCode[14001]"));
		assertTrue(log.contains("ERRCode[14002]"));
	}
}
