/*
 * Drives the JGenerator window on the Swing event thread and checks what it sends to a
 * ServerSocket on port 1958. The tests cover the rate line, the NEW ... ; block, the shape of each
 * waveform type, and that a non-numeric sample count throws NumberFormatException with nothing
 * sent. press selects a type, fills the fields and presses generate; Peer then accepts the
 * connection and parses the samples.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JGeneratorTest
	{
		ServerSocket peer;
		JGenerator window;

		@Before
		public void openWindowAndPeer() throws Exception
			{
				peer = new ServerSocket(1958);
				// With this timeout, Peer.receive throws SocketTimeoutException instead of
				// blocking forever when the window sends nothing.
				peer.setSoTimeout(5000);
				// The window is built on the event thread, and invokeAndWait returns only after
				// window has been assigned.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						window = new JGenerator();
					}
				});
			}

		@After
		public void close() throws Exception
			{
				window.dispose();
				// Closing the ServerSocket frees port 1958 for the next test's setup.
				peer.close();
			}

		/**
		 * Clicks the type's radio button, types #samples, Frequency, Amplitude and Sampl. rate
		 * into the text fields (added in that order) and presses generate.
		 */
		void press(final String type, final String... fields) throws Exception
			{
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						List<JTextField> texts = new ArrayList<JTextField>();
						JButton generate = null;
						// Text fields are collected in content-pane order, so the i-th value in
						// fields goes to the i-th field found; a radio button is clicked only when
						// its label equals type.
						for (Component c : window.getContentPane().getComponents())
							{
								if (c instanceof JRadioButton && ((JRadioButton)c).getText().equals(type))
									((JRadioButton)c).doClick();
								else if (c instanceof JTextField)
									texts.add((JTextField)c);
								else if (c instanceof JButton)
									generate = (JButton)c;
							}
						for (int i = 0; i < fields.length; i++)
							texts.get(i).setText(fields[i]);
						// dispatchEvent runs the button's listeners right away on the event
						// thread, so an exception they throw reaches invokeAndWait, which rethrows
						// it wrapped in InvocationTargetException.
						generate.dispatchEvent(new MouseEvent(generate, MouseEvent.MOUSE_PRESSED,
							System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
					}
				});
			}

		int [] generate(String type, String nsample, String freq, String amp, String rate) throws Exception
			{
				press(type, nsample, freq, amp, rate);
				return Peer.samples(Peer.receive(peer));
			}

		@Test
		public void generateSendsTheTypedSineWithItsRate() throws Exception
			{
				press("Sin", "64", "1000", "1000", "8000");
				List<String> lines = Peer.receive(peer);
				assertEquals("SR 8000.0", lines.get(0));
				assertEquals("NEW", lines.get(1));
				assertEquals(";", lines.get(lines.size() - 1));
				int [] v = Peer.samples(lines);
				assertEquals(64, v.length);
				// The phase is advanced before the first sample, so it is the sine of one step.
				assertEquals(707, v[0]);
				for (int i = 0; i < v.length; i++)
					assertTrue("sample " + i, Math.abs(v[i] - 1000 * Math.sin((i + 1) * Math.PI / 4)) <= 1);
			}

		@Test
		public void waveformRules() throws Exception
			{
				int [] rect = generate("Rect", "64", "500", "1000", "16000");
				for (int v : rect)
					assertEquals(1000, Math.abs(v));
				assertEquals(1000, rect[0]);
				// At 500 Hz and 16000 samples a second, one period is 32 samples, so sample 0 lies
				// in the positive half and sample 20 in the negative half.
				assertEquals(-1000, rect[20]);

				// From -1 up by 2*500/16000 a sample, scaled by 1600: steps of 100, wrapping after 1.
				int [] tri = generate("Tri", "40", "500", "1600", "16000");
				for (int i = 0; i <= 32; i++)
					assertEquals("sample " + i, -1600 + 100 * i, tri[i]);
				// Sample 32 reaches +1600; the next step of 100 passes the top and wraps back to
				// -1500.
				assertEquals(-1500, tri[33]);

				// One pulse of the amplitude every 16000/500 = 32 samples, 0 between.
				int [] impulse = generate("Impulse", "100", "500", "1000", "16000");
				for (int i = 0; i < impulse.length; i++)
					assertEquals("sample " + i, i > 1 && i % 32 == 1 ? 1000 : 0, impulse[i]);

				// Random samples must lie from 0 up to, but not including, the amplitude.
				for (int v : generate("Random", "200", "500", "1000", "16000"))
					assertTrue(v >= 0 && v < 1000);
			}

		@Test
		public void nonNumericSampleCountSendsNothing() throws Exception
			{
				try
					{
						press("Sin", "many", "500", "1000", "16000");
						fail("expected the number format error");
					}
				catch (InvocationTargetException e)
					{
						assertTrue(e.getCause() instanceof NumberFormatException);
					}
				// If accept times out after 500 ms, the test takes that as proof that no
				// connection was made.
				peer.setSoTimeout(500);
				try
					{
						peer.accept();
						fail("something was sent");
					}
				catch (SocketTimeoutException expected)
					{
					}
			}
	}
