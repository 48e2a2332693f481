/*
 * Computes one sine wave of nsample samples and sends it as text to a local server on port 1958.
 * generate fills the array from the fields, and main then writes "NEW ", one value per line and
 * ";" over a socket.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class Generator
	{
		float amplitude = 2048, freq = 500, freq1 = 500, freq2 = 500;
		float sampling = 8000, t;
		int nsample = 512;
		int nconst = 0;
		int nzero = 0;
		int verbose = 0;
	    int sweep = 0;
	    
	    Generator() {}
	    
	    /**
	     * The phase starts at 0, so the first sample is 0. At 500 Hz and 8000 Hz each step is π/8,
	     * giving 16 samples per period, scaled to ±2048.
	     */
	    short [] generate() {
	    	short [] signal = new short[nsample];
	    	double x;
			t=0;  
			for (int i = 0; i < nsample; i++)
	    		{
		    		x = Math.sin(t);
		    		t += freq / sampling * 2.0 * Math.PI;
		    		x *= amplitude;
		        	signal[i] = (short) x;            		
	    		}			
			return signal;
	    }
	  
	
    public static void main(String [] args)
    {
    	short [] signal = new Generator().generate();        
         String hostname = "localhost"; 
        int port = 1958; 
    
        try {
            Socket socket = new Socket(hostname, port);	
            PrintWriter out =
                new PrintWriter(socket.getOutputStream(), true);    
            out.println("NEW ");
            for (int i=0 ; i<signal.length ;i++) {
        		out.println(""+signal[i]+" ");
            }
            out.println(";");
            out.close();
            socket.close(); 
        } catch (IOException e) {
            System.err.println(e);
            }    
        
    }   
    

}
