/*
 * Parses the assistant's XML configuration with SAX, acting as its own content handler, and builds
 * a keyword list, a task list and a map from task id to that task's invocation target. Callback
 * state links the elements: a flag marks whether parsing is inside the keywords section, and
 * currentTaskId names the last accepted task, so later keyword and target elements attach to it.
 * setAllocatorPresent must be called before parseConfigFile, because storage pool keywords and
 * tasks are filtered while parsing.
 */
package vrts.vxvm.ce.gui.assistant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.Keyword;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/*
 * Reader for the assistant configuration data.
 * Task elements have properties such as icon, title, description, etc and
 * their target elements name the class which is the task handler for a
 * particular task.
 *
 * Also stores the list of all keywords.
 * 
 */

public class ConfigReader extends DefaultHandler { 

    private SAXParser configParser;
    private List keywords;
    private HashMap keymap;
    private HashMap taskmap;
    private HashMap invocationMap;
    private List tasks;
    /**
     * Id of the last accepted task. It is null before any task, after a filtered task, or after a
     * task that failed to read, and while null, following keyword and target elements are dropped.
     */
    private String currentTaskId;
    private ClassLoader loader;
    private Class keywordClass;
    /**
     * Once raised, decides whether a keyword element becomes a global keyword or a tag on the
     * current task.
     */
    private boolean buildingKeywordList;
    /**
     * Defaults to false, so unless set beforehand every storage pool keyword and task is dropped.
     */
    private boolean isAllocatorPresent;

    /* Resets all fields to their defaults.
     *
     */
    
    private final void resetFields() {
	configParser	    = null;
	keywords	    = null;
	keymap		    = null;
	taskmap		    = null;
        invocationMap       = null;
	tasks		    = null;
	currentTaskId	    = null;
	loader		    = null;
	keywordClass	    = null;
	buildingKeywordList = false;
	isAllocatorPresent = false;
    }

    public void setAllocatorPresent(boolean allocatorPresent) {
        isAllocatorPresent=  allocatorPresent;
    }

    /**
     * Allocates the result collections and the parser. Any parser setup failure is rethrown as an
     * AssistantException carrying only the original message.
     */
    public ConfigReader() throws AssistantException {
	resetFields();
	keywords	    = new ArrayList();
	tasks		    = new ArrayList();
	keymap		    = new HashMap();
	taskmap             = new HashMap();
	invocationMap       = new HashMap();
	keywordClass = Keyword.class;
	
	SAXParserFactory factory = SAXParserFactory.newInstance();

	loader = getClass().getClassLoader();
	try {
	    // external entities are not resolved
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    this.configParser = factory.newSAXParser();
	} catch (Exception e) {
	    throw new AssistantException(e.getMessage());
	}
    }
 
    /**
     * The main method that parses the config file. The .xml file
     * is parsed an the contents are populated into the keyword and task
     * lists
     *
     */

    public final void parseConfigFile(InputStream stream) throws AssistantException { 
	if (stream == null) {
	    throw new NullPointerException("Null Input stream.");
	}
        
	try {
	    // This object receives the callbacks, so results build up in its fields. A second call
	    // appends to the same lists and maps rather than starting over.
	    configParser.parse(stream, this);
	} catch (Exception e) {
	    throw new AssistantException(e.getMessage());
	}
    }

    /**
     * Returns the list held by this reader itself, so it reflects every parse done so far.
     */
    public List getKeywordList() {
	return keywords;
    }

    public List getTaskList() {
	return tasks;
    }

    public Map getInvocationMap() {
        return invocationMap;
    }

    // implementation of the ContentHandler methods

    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {

	// The |= keeps the flag raised across the keyword elements nested after the keywords tag.
	buildingKeywordList |= qName.equalsIgnoreCase("keywords");
	
	if (qName.equalsIgnoreCase("keyword")) {
	    // Inside the keywords section the attributes build a global keyword; elsewhere the element
	    // tags the current task.
	    if (buildingKeywordList) {		
		int length = a.getLength();
		Keyword key = new Keyword("", "", "");
		for (int count = 0; count < length; count ++) {
		    String theQName = a.getQName(count);
		    String value = a.getValue(count);
		    // A type of "object", in any case, becomes "objectType"; any other type value becomes
		    // "activityType".
		    if (theQName.equalsIgnoreCase("type")) {
			if (value.equalsIgnoreCase("object")) {
			    key.setType("objectType");
			} else {
			    key.setType("activityType");
			}
		    }
		    if (theQName.equalsIgnoreCase("id")) {
			key.setID(value);
		    }
		    if (theQName.equalsIgnoreCase("name")) {
			key.setDisplayString(VxVmCommon.resource.getString(value));
		    }
		}
                // For example, with no allocator, a keyword with type="object" and id="OBJ_SP"
                // reaches this empty branch and is not added.
                if (!isAllocatorPresent &&
                    key.getType().equals("objectType") && key.getID().equals("OBJ_SP")){
                    // storage pool keyword is skipped without the allocator
                }else {
                    keywords.add(key);
                }
	    } else {
		// Only the first attribute's value is used as the keyword, whatever that attribute is
		// named.
		a.getQName(0);
		String value = a.getValue(0);
		if (currentTaskId != null) {
		    ((vrts.ob.common.assistant.AssistantTask)taskmap.get(currentTaskId)).addKeyword(value);	
		}
	    }
	} else if (qName.equalsIgnoreCase("tasks")) {
	    buildingKeywordList = false;
	} else if (qName.equalsIgnoreCase("task")) {
	    // A failure here is logged and the task is left out, and currentTaskId is cleared, so this
	    // task's keywords and target are ignored.
	    try {
		int length = a.getLength();
		String id = "";
		String title = "";
		String description = "";
		ImageIcon largeIcon = null;
		ImageIcon smallIcon = null;
		for (int count = 0; count < length; count ++) {
		    String theQName = a.getQName(count);
		    String value = a.getValue(count);
		    if (theQName.equalsIgnoreCase("id")) {
			id = value;
		    } else if (theQName.equalsIgnoreCase("title")) {
			title = VxVmCommon.resource.getString(value);
		    } else if (theQName.equalsIgnoreCase("desc")) {
			description = VxVmCommon.resource.getString(value);
		    } else if (theQName.equalsIgnoreCase("s_icon")) {
			// A missing or unreadable image is logged and the icon stays null, instead of failing
			// the whole task.
			try {
			    smallIcon = new ImageIcon(VxVmImages.class.getResource("images/" + value));
			} catch (Exception e) {
			    Bug.log("VxVmImages.getImage : could not create the small image " + value);
			}			
		    } else if (theQName.equalsIgnoreCase("l_icon")) {
			try {
			    largeIcon = new ImageIcon(VxVmImages.class.getResource("images/" + value));
			    } catch (Exception e) {
			    Bug.log("VxVmImages.getImage : could not create the large image " + value);
			}			    
		    }
		}
		// storage pool tasks are skipped without the allocator
		if (!isAllocatorPresent &&
		    (id.equals("TX_TASK_ID_ORG_SP") || id.equals("TX_TASK_ID_VOL_MIG") 
		     || id.equals("TX_TASK_ID_CREATE_SP") || id.equals("TX_TASK_ID_DELETE_SP") 
		     || id.equals("TX_TASK_ID_REMOVE_DISK_SP") || id.equals("TX_TASK_ID_ADD_DISK_SP")
		     || id.equals("TX_TASK_ID_ASSOCIATE_SP") || id.equals("TX_TASK_ID_DISSOCIATE_SP")
		     || id.equals("TX_TASK_ID_SET_POLICY_SP") || id.equals("TX_TASK_ID_RENAME_SP"))) {
		    // Clearing the id here also makes the filtered task's nested keyword and target
		    // elements be ignored.
		    currentTaskId = null;
		} else {
		    AssistantTask taskObj = new AssistantTask(id, title, description, largeIcon, smallIcon);
		    taskObj.setTaskHandler("VxVmCE");
		    taskObj.setLargeIcon(largeIcon);
		    taskObj.setSmallIcon(smallIcon);
		    currentTaskId = id;
		    // A repeated id replaces the earlier map entry, but both task objects stay in the
		    // list.
		    taskmap.put(id, taskObj);
		    tasks.add(taskObj);
		}
	    } catch (Exception e) {
		Bug.log("ConfigReader.java : while reading config value " + e.getMessage());
		currentTaskId = null;
	    }
	} 
	if (qName.equalsIgnoreCase("target")) {
	    int length = a.getLength();
	    TaskInvocation invocation = null;
	    String invocname = "";
	    String objectType = "";
	    String oprId = "";
	    boolean isObjSelection = false;
	    for (int count = 0; count < length; count ++) {
		String theQName = a.getQName(count);
		String value = a.getValue(count);
		if (theQName.equalsIgnoreCase("name")) {
		    invocname = value;
		} else if (theQName.equalsIgnoreCase("object")) {
		    objectType = value;
		} else if (theQName.equalsIgnoreCase("isObjSelection")) {
		    // Boolean parsing yields true only for "true" in any case; any other value gives
		    // false.
		    isObjSelection = new Boolean(value).booleanValue();
		} else if (theQName.equalsIgnoreCase("operationId")) {
		    oprId = value;
	       }
	    }
	    try {
		if (currentTaskId != null) {
		    AssistantTask taskObject = (AssistantTask)taskmap.get(currentTaskId);
		    int objectConstant = -1;
		    Class taskInvokeClass = null;
		    // The "CommonWizardFramework" target gets a null class. Any other name must resolve
		    // through Class.forName, or the catch below reports the failure.
		    if (!invocname.equals("CommonWizardFramework")) {
			taskInvokeClass = Class.forName(invocname);
		    }
		    // Object names are compared without case; an unknown or missing object leaves the
		    // constant at -1.
		    if (objectType.equalsIgnoreCase("Diskgroup")) {
			objectConstant = VmAssistantConstants.DG;
		    } else if (objectType.equalsIgnoreCase("Volume")) {
			objectConstant = VmAssistantConstants.VOL;
		    } else if (objectType.equalsIgnoreCase("Plex")) {
			objectConstant = VmAssistantConstants.PLEX;
		    } else if (objectType.equalsIgnoreCase("Subdisk")) {
			objectConstant = VmAssistantConstants.SUBDISK;
		    } else if (objectType.equalsIgnoreCase("Disk")) {
			objectConstant = VmAssistantConstants.DISK;
		    } else if (objectType.equalsIgnoreCase("VolumeSet")) {
			objectConstant = VmAssistantConstants.VOLUME_SET;
		    } else if (objectType.equalsIgnoreCase("StoragePool")) {
			objectConstant = VmAssistantConstants.STO_POOL;
		    } else if (objectType.equalsIgnoreCase("IData")) {
			objectConstant = VmAssistantConstants.IDATA;
		    }
		    invocation = 
			new TaskInvocation(taskObject, taskInvokeClass, objectConstant, isObjSelection, currentTaskId);
		    invocation.setOperationId(oprId);
		    // Keyed by task id, so a second target for the same task replaces the first.
		    invocationMap.put(currentTaskId, invocation);
		}
	    } catch (Exception e) {
		// A failed target shows a dialog with the exception message appended. Parsing then
		// continues, leaving that task without an invocation.
		JOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
					      VxVmCommon.resource.getString("TX_EXP_INV_TASK_FAILED") + e.getMessage());
	    }
	}
    }
    
    public void endElement(String uri, String localName, String qName, Attributes a) throws SAXException {
	if (qName.equalsIgnoreCase("keywords")) {
	    buildingKeywordList = false;
	}
    }

}
