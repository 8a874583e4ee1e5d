/*
 * Stand-in for the MFT server and for the EMS server in front of it, so that the client can be run
 * on one machine. It starts an embedded ActiveMQ broker (not persistent, no JMX) on the URL given,
 * reads an interface table of <IFID>.SEND_DIR, <IFID>.RECV_DIR and <IFID>.REMOTE_DIR (REMOTE_DIR is
 * the partner's side), and answers each request on Q.MFT.CLIENT by doing the work on local files.
 *
 * Usage: MftServerStub <broker url> <interface table>
 */
package mftserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.UUID;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class MftServerStub implements MessageListener {

	private static final String FAIL = "99";

	private final Properties interfaces;
	private final Session session;
	private final MessageProducer producer;

	public static void main(String[] args) throws Exception {
		// the broker logs through the client's logback.xml: keep it off an undefined JAPI_LOG_PATH
		System.setProperty("JAPI_LOG_PATH", System.getProperty("JAPI_LOG_PATH", "log" + File.separator + "mftserver-"));
		System.setProperty("JENCODE", System.getProperty("JENCODE", "UTF-8"));

		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(args[0]);
		broker.start();

		Properties interfaces = new Properties();
		try (InputStream in = new FileInputStream(args[1])) {
			interfaces.load(in);
		}
		Connection connection = new ActiveMQConnectionFactory(args[0]).createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createQueue("Q.MFT.CLIENT")).setMessageListener(new MftServerStub(interfaces, session));
		connection.start();
		System.out.println("MFT server stand-in listening on " + args[0]);
	}

	MftServerStub(Properties interfaces, Session session) throws JMSException {
		this.interfaces = interfaces;
		this.session = session;
		this.producer = session.createProducer(null);
	}

	@Override
	public void onMessage(Message request) {
		try {
			if (request.getJMSReplyTo() == null) {
				return;
			}
			String actType = request.getStringProperty("ACT_TYPE");
			String cmdType = request.getStringProperty("CMD_TYPE");
			Message reply;
			if ("PUT".equals(actType) || "GET".equals(actType)) {
				// accepted: the final reply follows within MSG minutes
				producer.send(request.getJMSReplyTo(), result("1", "1"));
				reply = transfer(request, "PUT".equals(actType));
			} else if ("IF_INFO".equals(cmdType)) {
				reply = ifInfo(request.getStringProperty("IF_ID"));
			} else if ("ls".equals(cmdType) || "mv".equals(cmdType)) {
				reply = command(cmdType + " " + request.getStringProperty("CMD_ARGS"));
			} else {
				reply = result(FAIL, "Unknown request " + actType + " " + cmdType);
			}
			producer.send(request.getJMSReplyTo(), reply);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PUT copies SEND_DIR/FILE_NAME into REMOTE_DIR, GET copies REMOTE_DIR/FILE_NAME into RECV_DIR;
	 * OVW_MODE C creates, CR creates or replaces, CA creates or appends.
	 */
	private Message transfer(Message request, boolean put) throws JMSException {
		String ifId = request.getStringProperty("IF_ID");
		String fileName = request.getStringProperty("FILE_NAME");
		String mode = request.getStringProperty("OVW_MODE");
		String sendDir = interfaces.getProperty(ifId + ".SEND_DIR");
		String recvDir = interfaces.getProperty(ifId + ".RECV_DIR");
		String remoteDir = interfaces.getProperty(ifId + ".REMOTE_DIR");
		if (sendDir == null || recvDir == null || remoteDir == null) {
			return result(FAIL, "Unknown interface " + ifId);
		}
		Path source = Paths.get(put ? sendDir : remoteDir, fileName);
		Path target = Paths.get(put ? remoteDir : recvDir, fileName);
		try {
			if ("CA".equals(mode)) {
				Files.write(target, Files.readAllBytes(source), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			} else if ("CR".equals(mode)) {
				Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
			} else {
				Files.copy(source, target);
			}
		} catch (IOException e) {
			return result(FAIL, e.toString());
		}
		Message done = result("0", "SUCCESS");
		done.setStringProperty("GUID", UUID.randomUUID().toString());
		return done;
	}

	private Message ifInfo(String ifId) throws JMSException {
		String sendDir = interfaces.getProperty(ifId + ".SEND_DIR");
		String recvDir = interfaces.getProperty(ifId + ".RECV_DIR");
		if (sendDir == null || recvDir == null) {
			return result(FAIL, "Unknown interface " + ifId);
		}
		Message reply = result("0", "SUCCESS");
		reply.setStringProperty("SEND_DIR", sendDir);
		reply.setStringProperty("RECV_DIR", recvDir);
		return reply;
	}

	/**
	 * Runs the command line through /bin/sh; the reply body is its output in KSC5601, CODE its exit
	 * status.
	 */
	private Message command(String commandLine) throws Exception {
		Process process = new ProcessBuilder("/bin/sh", "-c", commandLine).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String output = new String(process.getInputStream().readAllBytes());
		BytesMessage reply = session.createBytesMessage();
		reply.writeBytes(output.getBytes("KSC5601"));
		reply.setStringProperty("CODE", String.valueOf(process.waitFor()));
		return reply;
	}

	private Message result(String code, String msg) throws JMSException {
		Message reply = session.createMessage();
		reply.setStringProperty("CODE", code);
		reply.setStringProperty("MSG", msg);
		return reply;
	}
}
