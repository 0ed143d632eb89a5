/*
 * Callback interface that receives each DataManagerEvent a DataManager passes on.
 */
import java.util.EventListener;

public interface DataManagerListener extends EventListener{
	public void eDataManager(DataManagerEvent e);
}
