import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' receiving end on localhost:1958: takes one connection from the test's own
 * ServerSocket and returns what the sender wrote, one trimmed line an entry.
 */
class Peer
	{
		static List<String> receive(ServerSocket peer) throws IOException
			{
				List<String> lines = new ArrayList<String>();
				try (Socket s = peer.accept())
					{
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
						for (String line; (line = in.readLine()) != null; )
							lines.add(line.trim());
					}
				return lines;
			}

		/** The sample values between NEW and the closing ;. */
		static int [] samples(List<String> lines)
			{
				List<String> body = lines.subList(lines.indexOf("NEW") + 1, lines.lastIndexOf(";"));
				int [] values = new int[body.size()];
				for (int i = 0; i < values.length; i++)
					values[i] = Integer.parseInt(body.get(i));
				return values;
			}
	}
