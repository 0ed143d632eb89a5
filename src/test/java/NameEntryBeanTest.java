/*
 * Runs NameEntryBean.mChkInput on bad names, each of which must show its message without firing,
 * then on a good entry that fires exactly one event with the trimmed name, the colours and the
 * display flag.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * The entry panel's checks.
 */
public class NameEntryBeanTest {

	@Test
	public void eachMistakeShowsItsMessageAndAnAcceptedEntryFiresOneEvent() {
		NameEntryBean bean = new NameEntryBean();
		final Vector events = new Vector();
		bean.addNameEntryListener(new NameEntryListener() {
			public void eNameEntry(NameEntryEvent e) {
				events.addElement(e);
			}
		});
		// Twenty-one characters is too long; a name with both an ideographic space and a comma
		// reports the space, so the space check comes before the comma check.
		String[][] cases = {
			{" ", "文字を入力してください"},
			{"abcdefghijklmnopqrstu", "長すぎます"},
			{"ta,ro", "「,」は入力しないでください"},
			{"ta ro", "空白は入力しないでください"},
			{"ta\u3000ro,", "空白は入力しないでください"},
		};
		for (String[] c : cases) {
			bean.nameField.setText(c[0]);
			bean.mChkInput();
			assertEquals(c[0], c[1], bean.errorLabel.getText());
		}
		assertEquals(0, events.size());

		// Surrounding spaces are trimmed, leaving exactly 20 characters, which passes; the simple
		// display box becomes display flag 2.
		bean.nameField.setText("  abcdefghijklmnopqrst ");
		bean.redBar.setValue(10);
		bean.greenBar.setValue(20);
		bean.blueBar.setValue(30);
		bean.simpleCheck.setState(true);
		bean.mChkInput();
		assertEquals("", bean.errorLabel.getText());
		assertEquals(1, events.size());
		NameEntryEvent e = (NameEntryEvent) events.elementAt(0);
		assertEquals("abcdefghijklmnopqrst", e.mGetName());
		assertEquals(10, e.mGetRed());
		assertEquals(20, e.mGetGreen());
		assertEquals(30, e.mGetBlue());
		assertEquals(2, e.mGetFlgDisp());
	}
}
