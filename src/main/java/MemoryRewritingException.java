/**
 * Checked exception with no message or cause of its own.
 */
public class MemoryRewritingException extends Exception{
	public MemoryRewritingException(){
		super();
	}
}
