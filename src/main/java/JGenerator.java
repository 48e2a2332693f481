/*
 * Builds a test waveform in a Swing window from the typed sample count, frequency, amplitude and
 * sampling rate, and sends it to a local server on port 1958. The radio buttons set sigType
 * through buttonAction. Pressing the generate button runs generateWaveForm, which parses the text
 * fields and fills a short array sample by sample for the chosen type. It then writes "SR <rate>",
 * "NEW ", one value per line and ";". The frame's fields keep the last parsed settings between
 * presses.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JGenerator 
	extends JFrame 
	{

		/**
		 * Codes for sigType: buttonAction maps radio-button text to them and generateWaveForm
		 * switches on them.
		 */
		static final int SIN = 1;
		static final int RECT = 2;
		static final int TRI = 3;
		static final int IMPULSE = 4;
		static final int CONST = 6;
		static final int SWEEP = 5;
		static final int RAND = 7;
		static final int GAUSS = 8;
		static final int K0 = 9;
		/**
		 * Defaults shown in the text fields at start; generateWaveForm overwrites them from the
		 * fields on each press.
		 */
		int nsample = 512;
		int sigType = SIN;
		float freq = 500; 
		float amplitude = 2048;
		float freq1 = 500;
		float freq2 = 500;
		float sampling = 16000;
		
		/**
		 * When above 0, each sent sample is also echoed to standard output.
		 */
		int verbose = 0;

		/**
		 * Source for the Gauss and K0 types; the Random type uses Math.random instead.
		 */
		Random random = new Random();
		/**
		 * Grouping makes the radio buttons mutually exclusive, so only one signal type is selected
		 * at a time.
		 */
		ButtonGroup bgroup = new ButtonGroup();
    	
	
		/** Creates new form  */
		public JGenerator()
			{

				// The components must exist before they are grouped, because the button fields are
				// null until initComponents runs.
				initComponents();
				bgroup.add(this.jRadioSin);
				bgroup.add(this.jRadioRect);
				bgroup.add(this.jRadioTri);
				bgroup.add(this.jRadioImpulse);
				bgroup.add(this.jRadioRandom);
				bgroup.add(this.jRadioGauss);
				bgroup.add(this.jRadioK0);
				// doClick fires the Sin action listener, so sigType is set through buttonAction
				// the same way a user click would set it.
				jRadioSin.doClick();
				pack();

			}


		/**
		 * Creates every widget, places it in a three-row GridBagLayout and wires its listener. The
		 * text fields start from the field defaults.
		 */
		private void initComponents() 
			{
				generate = new JButton();
				jLabelN = new JLabel();
				jLabelFreq = new JLabel();
				jLabelAmp = new JLabel();
				jTextNsample = new JTextField();
				jTextFreq = new JTextField();
				jTextAmp = new JTextField();
				jRadioSin = new JRadioButton();
				jRadioRect = new JRadioButton();
				jRadioTri = new JRadioButton();
				jRadioImpulse = new JRadioButton();
				jRadioRandom = new JRadioButton();
				jRadioGauss = new JRadioButton();
				jRadioK0 = new JRadioButton();
				jTextSamp = new JTextField();
				jLabelSamp = new JLabel();

				getContentPane().setLayout(new GridBagLayout());

				setTitle("FB Generator");
				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent evt) {
						exitForm(evt);
					}
				});

				generate.setToolTipText("Start generaton of the wave form");
				generate.setLabel("generate");
				// Generation is tied to the mouse press, not to the button's action event, so it
				// starts as soon as the mouse goes down on the button.
				generate.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent evt) {
						generateWaveForm(evt);
					}
				});

				// Several components share a grid cell: generate, Tri, Impulse and K0 all sit at
				// (2,2), Sin and Random at (2,0), Rect and Gauss at (2,1). Only their insets keep
				// them apart, so changing an inset can make them overlap.
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new Insets(70, 112, 26, 35);
				getContentPane().add(generate, gridBagConstraints);

				jLabelN.setText("#samples");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new Insets(20, 20, 0, 0);
				getContentPane().add(jLabelN, gridBagConstraints);

				jLabelFreq.setText("Frequency");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.ipadx = 11;
				gridBagConstraints.ipady = 4;
				gridBagConstraints.insets = new Insets(24, 20, 0, 78);
				getContentPane().add(jLabelFreq, gridBagConstraints);

				jLabelAmp.setText("Amplitude");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.ipadx = 13;
				gridBagConstraints.ipady = 14;
				gridBagConstraints.insets = new Insets(20, 20, 72, 78);
				getContentPane().add(jLabelAmp, gridBagConstraints);

				jTextNsample.setHorizontalAlignment(JTextField.RIGHT);
				// String concatenation turns the int default into the field text, here 512.
				jTextNsample.setText(nsample+"");
				jTextNsample.setToolTipText("Number of samples to generate");
				jTextNsample.setMinimumSize(new Dimension(60, 20));
				jTextNsample.setPreferredSize(new Dimension(80, 20));
				jTextNsample.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jTextNsampleActionPerformed(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 2;
				gridBagConstraints.ipadx = -12;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(20, 24, 30, 0);
				getContentPane().add(jTextNsample, gridBagConstraints);

				jTextFreq.setHorizontalAlignment(JTextField.RIGHT);
				// Float defaults appear with a decimal point, as 500.0, which Float.parseFloat
				// reads back unchanged.
				jTextFreq.setText(freq+"");
				jTextFreq.setMinimumSize(new Dimension(60, 20));
				jTextFreq.setPreferredSize(new Dimension(80, 20));
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridheight = 2;
				gridBagConstraints.ipadx = -12;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(24, 24, 112, 0);
				getContentPane().add(jTextFreq, gridBagConstraints);

				jTextAmp.setHorizontalAlignment(JTextField.RIGHT);
				jTextAmp.setText(amplitude+"");
				jTextAmp.setToolTipText("Amplitude of the signal");
				jTextAmp.setMinimumSize(new Dimension(60, 20));
				jTextAmp.setPreferredSize(new Dimension(80, 20));
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.ipadx = -12;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(20, 24, 72, 0);
				getContentPane().add(jTextAmp, gridBagConstraints);

				jRadioSin.setText("Sin");
				jRadioSin.setMinimumSize(new Dimension(60, 20));
				jRadioSin.setPreferredSize(new Dimension(80, 20));
				// Every radio button shares buttonAction, which tells them apart by their text.
				jRadioSin.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 2;
				gridBagConstraints.ipadx = 3;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(20, 62, 30, 0);
				getContentPane().add(jRadioSin, gridBagConstraints);

				jRadioRect.setText("Rect");
				jRadioRect.setMinimumSize(new Dimension(60, 20));
				jRadioRect.setPreferredSize(new Dimension(80, 20));
				jRadioRect.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.ipadx = 3;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(14, 62, 0, 0);
				getContentPane().add(jRadioRect, gridBagConstraints);

				jRadioTri.setText("Tri");
				jRadioTri.setMinimumSize(new Dimension(60, 20));
				jRadioTri.setPreferredSize(new Dimension(80, 20));
				jRadioTri.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.ipadx = 3;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(30, 62, 62, 0);
				getContentPane().add(jRadioTri, gridBagConstraints);

				jRadioImpulse.setText("Impulse");
				jRadioImpulse.setMinimumSize(new Dimension(60, 20));
				jRadioImpulse.setPreferredSize(new Dimension(80, 20));
				jRadioImpulse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.ipadx = 3;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(0, 62, 92, 0);
				getContentPane().add(jRadioImpulse, gridBagConstraints);

				jRadioRandom.setText("Random");
				jRadioRandom.setToolTipText("pseudorandom with uniform distribution ");
				jRadioRandom.setMinimumSize(new Dimension(60, 20));
				jRadioRandom.setPreferredSize(new Dimension(80, 20));
				jRadioRandom.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.gridheight = 2;
				gridBagConstraints.ipadx = 3;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(20, 142, 30, 7);
				getContentPane().add(jRadioRandom, gridBagConstraints);

				jRadioGauss.setText("Gauss");
				jRadioGauss.setToolTipText("pseudorandom with Gaussian distribution ");
				jRadioGauss.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.ipadx = 22;
				gridBagConstraints.ipady = 6;
				gridBagConstraints.insets = new Insets(14, 142, 0, 7);
				getContentPane().add(jRadioGauss, gridBagConstraints);

				jRadioK0.setText("K0");
				jRadioK0.setToolTipText("product of two Gaussian random variables");
				jRadioK0.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonAction(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.ipadx = 43;
				gridBagConstraints.ipady = 6;
				gridBagConstraints.insets = new Insets(0, 142, 92, 7);
				getContentPane().add(jRadioK0, gridBagConstraints);

				jTextSamp.setHorizontalAlignment(JTextField.RIGHT);
				// Shares cell (1,2) with the amplitude field; its larger top inset places it
				// lower.
				jTextSamp.setText(""+sampling);
				jTextSamp.setMinimumSize(new Dimension(60, 20));
				jTextSamp.setPreferredSize(new Dimension(80, 20));
				jTextSamp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jTextSampActionPerformed(evt);
					}
				});

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.ipadx = -12;
				gridBagConstraints.ipady = 10;
				gridBagConstraints.insets = new Insets(70, 24, 22, 0);
				getContentPane().add(jTextSamp, gridBagConstraints);

				jLabelSamp.setText("Sampl. rate");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.ipadx = 5;
				gridBagConstraints.ipady = 14;
				gridBagConstraints.insets = new Insets(70, 20, 22, 78);
				getContentPane().add(jLabelSamp, gridBagConstraints);

			}


		/**
		 * Empty; the typed rate is read only when generateWaveForm runs.
		 */
		private void jTextSampActionPerformed(ActionEvent evt) {
				}


	    private void buttonAction(ActionEvent evt) 
			{
				// The action command defaults to the button text, so these strings must match the
				// setText labels. A command with no match leaves sigType unchanged.
				String mode = evt.getActionCommand();
				System.out.println(mode);
				if(mode.equals("Sin"))
					sigType = SIN;
				else if (mode.equals("Rect"))
					sigType = RECT;
				else if (mode.equals("Impulse"))
					sigType = IMPULSE;
				else if (mode.equals("Tri"))
					sigType = TRI;
				else if (mode.equals("Const"))
					sigType = CONST;
				else if (mode.equals("Random"))
					sigType = RAND;
				else if (mode.equals("Gauss"))
					sigType = GAUSS;
				else if (mode.equals("K0"))
					sigType = K0;
			}


		/**
		 * Empty; the sample count is read only when generateWaveForm runs.
		 */
		private void jTextNsampleActionPerformed(ActionEvent evt) {
		}


		/**
		 * Runs on each press of the generate button: parses all four fields, builds the samples
		 * for sigType and sends them in one connection.
		 */
		final void generateWaveForm(MouseEvent evt) 
			{
				System.out.println("Generiere ... ");
				// A parse failure throws NumberFormatException out of the handler, so nothing is
				// sent. A negative count throws when the array is allocated, and 0 sends an empty
				// body.
				nsample = Integer.parseInt(jTextNsample.getText());
				freq = Float.parseFloat(jTextFreq.getText());
				amplitude = Float.parseFloat(jTextAmp.getText());
				sampling = Float.parseFloat(jTextSamp.getText());
				short [] signal = new short[nsample];
				// Starts one step below -1, so the first increment in TRI or IMPULSE lands exactly
				// on -1.
				double xt = -1.0 - 2.0 * freq/sampling;
				float t=0;  			
				for (int i = 0; i < nsample; i++)
					{
						// The phase advances before the first sample, so SIN starts at sin(step)
						// rather than 0. At 500 Hz and 16000 Hz the step is π/16, so a period
						// spans 32 samples.
						t += freq / sampling * 2.0 * Math.PI;
						double x = 0.0;
						switch (sigType)
			    			{
								case SIN:
									x = Math.sin(t);
									break;
								case RECT:
					    			x = Math.sin(t);
					    			// Dividing by its own magnitude keeps only the sign, so the
					    			// sample becomes plus or minus the amplitude.
					    			x /= Math.abs(x);
					    			break;
								case TRI:
									// Rises by 2·freq/sampling per sample and drops by 2 once
									// above 1, a ramp from -1 to 1. At 500 and 16000 the step is
									// 0.0625, so a ramp spans 2/0.0625 = 32 samples.
									xt += 2.0 * freq / sampling;
									if (xt > 1.0)
										xt -= 2.0;
									x = xt;
									break;
								case IMPULSE:
									// Uses the same ramp counter, but outputs 1 only on the sample
									// where it wraps and 0 elsewhere, giving one impulse every
									// sampling/freq samples.
									xt += 2.0 * freq / sampling;
									if (xt > 1.0)
									{
										xt -= 2.0;
										x = 1.0;
									}
									else
										x = 0;
									break;
								case CONST:
									x = 1.0;
									break;
								case RAND:
									// Uniform in [0,1), so after scaling the values run from 0 to
									// just under the amplitude, never negative.
									x = Math.random();
									break;
								case GAUSS:
									// Standard normal, so the amplitude acts as the standard
									// deviation.
									x = random.nextGaussian();
									break;
								case K0:
									// Product of two independent standard normal draws.
									x = random.nextGaussian();
									x *= random.nextGaussian();
									break;
								default:
			    					// An unknown code leaves x at 0, so that sample is 0.
			    					System.out.println("mode not implemented!\n");
			    					break;
				    			};
								// The cast from double goes through int, so fractions truncate
								// toward zero. Values beyond the short range wrap instead of
								// clipping, for example a SIN amplitude of 40000.
								x *= amplitude;
								signal[i] = (short) x;
					}			

				String hostname = "localhost"; 
				int port = 1958; 
        
				try {
					Socket socket = new Socket(hostname, port);	
					PrintWriter out =
						new PrintWriter(socket.getOutputStream(), true);    
					// The rate line precedes "NEW ", then one value per line, and ";" ends the
					// signal. The writer flushes on each println.
					out.println("SR "+sampling+" ");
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
				} 
				catch (IOException e) 
					{
						// Connection or write failures are only printed, and the computed signal
						// is dropped.
						System.err.println(e);
					}    
        
			}   

		/** Exit the Application */
		final void exitForm(WindowEvent evt) 
			{
				// Closing the window ends the whole JVM.
				System.exit(0);
			}

		
		/** Main function 
		 * @param args, ignored
		 */
		public static void main(String[] args) 
			{
				// Makes the packed frame visible.
				new JGenerator().show();
			}


		private JLabel jLabelSamp;
		private JTextField jTextSamp;
		private JRadioButton jRadioK0;
		private JRadioButton jRadioGauss;
		private JRadioButton jRadioRandom;
		private JRadioButton jRadioImpulse;
		private JRadioButton jRadioTri;
		private JRadioButton jRadioRect;
		private JRadioButton jRadioSin;
		private JButton generate;
		private JLabel jLabelAmp;
		private JLabel jLabelFreq;
		private JLabel jLabelN;
		private JTextField jTextNsample;
		private JTextField jTextFreq;
		private JTextField jTextAmp;
	}
