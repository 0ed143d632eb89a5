/*
 * Callback interface through which NameEntryBean delivers each accepted name entry.
 */
import java.util.EventListener;

public interface NameEntryListener extends EventListener{
	public void eNameEntry(NameEntryEvent e);
}
