/*
 * Runs Generator.main against a ServerSocket on port 1958. Through Peer, it checks that main sends
 * one NEW ... ; block of 512 samples that follow a sine of amplitude about 2048, with 16 samples a
 * period.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GeneratorTest
	{
		@Test
		public void mainSends512SamplesOfThe500HzSine() throws Exception
			{
				try (ServerSocket peer = new ServerSocket(1958))
					{
						// main returns before Peer.receive calls accept, so the connection main
						// made waits in the server socket's queue until then.
						Generator.main(new String[0]);
						List<String> lines = Peer.receive(peer);
						assertEquals("NEW", lines.get(0));
						assertEquals(";", lines.get(lines.size() - 1));
						int [] v = Peer.samples(lines);
						assertEquals(512, v.length);
						assertArrayEquals(new int[] {0, 783, 1448, 1892, 2047}, Arrays.copyOf(v, 5));
						// 500 Hz at 8000 samples a second: 16 samples a period, all through the signal.
						for (int i = 0; i < v.length; i++)
							assertTrue("sample " + i, Math.abs(v[i] - 2048 * Math.sin(i * Math.PI / 8)) <= 2);
					}
			}
	}
