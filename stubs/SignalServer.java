/*
 * Stand-in for the signal-receiving program that listens on TCP localhost:1958; it is not that
 * program, only enough of it for JGenerator, Generator and SocketComm to run against.
 * Start it with: java stubs/SignalServer.java
 *
 * It serves one connection after another and reads white-space separated tokens:
 * SR <rate> sets the rate of the next signal, NEW ... ; keeps a new current signal and prints
 * its size, rate and range, GET writes the current signal back, one sample a line, then ;.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class SignalServer
	{
		public static void main(String [] args) throws IOException
			{
				ServerSocket server = new ServerSocket(1958, 50, InetAddress.getLoopbackAddress());
				System.out.println("listening on localhost:1958");
				List<Short> current = new ArrayList<Short>();
				String rate = null;
				while (true)
					{
						try (Socket s = server.accept())
							{
								Scanner in = new Scanner(s.getInputStream());
								while (in.hasNext())
									{
										String token = in.next();
										if (token.equals("SR"))
											rate = in.next();
										else if (token.equals("NEW"))
											{
												List<Short> signal = new ArrayList<Short>();
												while (in.hasNext() && !(token = in.next()).equals(";"))
													signal.add(Short.valueOf(token));
												current = signal;
												System.out.println("received " + signal.size() + " samples"
													+ (rate == null ? "" : " at rate " + rate)
													+ (signal.isEmpty() ? "" : ", from " + Collections.min(signal)
														+ " to " + Collections.max(signal)));
												rate = null;
											}
										else if (token.equals("GET"))
											{
												PrintWriter out = new PrintWriter(s.getOutputStream(), true);
												for (short v : current)
													out.println(v);
												out.println(";");
												break;
											}
									}
							}
						catch (IOException | NumberFormatException e)
							{
								System.err.println(e);
							}
					}
			}
	}
