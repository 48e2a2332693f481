/*
 * Checks SocketComm.main against a ServerSocket on port 1958 that plays the receiving side. A
 * helper thread answers the first connection's GET with the signal 5, 3, 1. Peer then reads, in
 * order, the two NEW blocks that main sends afterwards. A second test checks that getSignal
 * returns an empty array when nothing is listening.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class SocketCommTest
	{
		@Test
		public void mainSendsTheForwardDifferenceThenTheTestSignal() throws Exception
			{
				final String [] request = new String[1];
				try (final ServerSocket peer = new ServerSocket(1958))
					{
						Thread answer = new Thread(new Runnable() {
							public void run() {
								try (Socket s = peer.accept())
									{
										request[0] = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
										PrintWriter out = new PrintWriter(s.getOutputStream(), true);
										out.println("5\n3\n1\n;");
									}
								catch (Exception e)
									{
										// An exception here does not fail the test by itself; it
										// leaves request[0] null, so the trim below fails instead.
										throw new RuntimeException(e);
									}
							}
						});
						answer.start();
						SocketComm.main(new String[0]);
						// join ensures request[0] has been set by the helper thread before it is
						// read.
						answer.join();
						assertEquals("GET", request[0].trim());
						assertEquals(Arrays.asList("NEW", "2", "2", "1", ";"), Peer.receive(peer));
						assertEquals(Arrays.asList("NEW", "2", "4", "55", "-33", "44", "-22", ";"), Peer.receive(peer));
					}
			}

		@Test
		public void getSignalWithNothingListeningIsEmpty()
			{
				assertEquals(0, SocketComm.getSignal().length);
			}
	}
