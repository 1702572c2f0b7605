/*
 * Its constructor starts a thread that calls getAttributeModel on the capability interface, then
 * marks the status object changed and notifies its observers.
 */
package vrts.salloc.common;

public class WaitOnModelBuilder implements Runnable{
	private StatusObject statusObject;
	private CapabilityInterface capInterface;
	
	public WaitOnModelBuilder(StatusObject statObj, CapabilityInterface capInt) {
		statusObject = statObj;
		capInterface = capInt;
		Thread t = new Thread(this);
		t.start();
	}
	
	public void run() {
		capInterface.getAttributeModel();
		statusObject.setChanged();
		statusObject.notifyObservers();
	}
}
