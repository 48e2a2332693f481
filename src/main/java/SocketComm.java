/*
 * Static helpers that exchange signals with the local server on port 1958 in a line protocol:
 * sendSignal writes "NEW ", the values and ";", and getSignal writes "GET " and reads numbers
 * back. main fetches a signal, replaces it with neighbour differences and sends it back, then
 * sends a fixed test signal.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.net.Socket;
import java.util.Vector;

public class SocketComm
{
	static int verbose = 0;
	public SocketComm()
	{
	}
	
    public static void sendSignal(short [] signal)
    {
        String hostname = "localhost"; 
        int port = 1958; 
    
        try {
            Socket socket = new Socket(hostname, port);	
            PrintWriter out =	new PrintWriter(socket.getOutputStream(), true);    
            out.println("NEW ");
            for (int i=0 ; i<signal.length ;i++) 
            	{
	        		out.println(""+signal[i]+" ");
					if (verbose > 0)
						System.out.println(""+signal[i]+" ");
	            	}
            out.println(";");
            out.close();
            socket.close(); 
        } catch (IOException e) {
            System.err.println(e);
        }        
    }

	/**
	 * Each numeric token is narrowed to short, and reading stops at the first non-number, such as
	 * ";" or end of stream. After an IOException the numbers read so far are still returned,
	 * possibly none.
	 */
	public static short [] getSignal()
	{
        String hostname = "localhost"; 
        int port = 1958; 
		short result[];
		Vector sign = new Vector();
    
        try (Socket socket = new Socket(hostname, port)) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);    
    		InputStreamReader inReader= new InputStreamReader(socket.getInputStream());
    		  BufferedReader bufferedReader = new BufferedReader(inReader);
    		StreamTokenizer st = new StreamTokenizer(bufferedReader);
            out.println("GET ");
            // read numbers until the first non-numeric token
            while (true)
    			{
	    			st.nextToken();
	    			if (st.ttype != StreamTokenizer.TT_NUMBER)
					{
						break;
					}
					else sign.add(new Short((short)st.nval));
				}
        		inReader.close();
        		out.close();
        		socket.close();
			} 		
        catch (IOException e) 
        	{
            	System.err.println(e);
        	}        
        result = new short [sign.size()];
        for (int i = 0; i < result.length; i++)
        	result[i] = ((Short)sign.get(i)).shortValue();
        System.out.println("New signal from Vector of size "+result.length);
        return result;
	}
	
	public static void main(String [] args)
	{
		short [] signal = SocketComm.getSignal();
		// In-place first difference: each element becomes itself minus the next, so {5,3,1}
		// becomes {2,2,1}. The last element keeps its value, and the compound assignment wraps on
		// short overflow.
		for (int i = 0; i< signal.length-1; i++)
			signal[i] -= signal[i+1];
		SocketComm.sendSignal(signal);
        SocketComm.sendSignal(new short[] {2, 4, 55, -33,44,-22});
	}		
}
