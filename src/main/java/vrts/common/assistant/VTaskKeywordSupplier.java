/*
 * Loads assistant tasks and keywords from an XML file into a TaskKeywordInfo. getTasksKeywords
 * parses the file with a validating DOM parser and stores the result in the static document field.
 * fillTaskKeywordInfo then runs three passes over it in a fixed order: first the icon handler,
 * because the task pass reads it to build icons, then keywords, then tasks. The document and icon
 * handler are static and replaced on every call, so two loads must not overlap. A parse error
 * returns null; other failures are printed and return whatever was built before them.
 */
package vrts.common.assistant;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.Keyword;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;

public class VTaskKeywordSupplier
{

	protected static final String TASKKEYWORD_DTD = "vrts/common/assistant/TaskKeyword.dtd";
	/**
	 * Set on every load by getMiscInfo and read by addTasks; null means tasks are built without
	 * icons, whether no handler element exists or the class failed to load.
	 */
	private static ITaskIconHandler m_iconHandler = null;
	/**
	 * The most recently parsed file; the helper methods search it by tag name instead of receiving
	 * it as an argument, and it stays referenced after the call returns.
	 */
	private static Document 		 document = null;

    /**
     * Gets the Tasks and Keywords
     */
	public static TaskKeywordInfo getTasksKeywords(ClassLoader cloader, URL file, VLocalizedResource res, Locale locale)
    {
	    // Stays null until parsing succeeds, so a failure while opening or parsing returns null,
	    // while a failure during filling returns a partly filled object.
	    TaskKeywordInfo tkInfo = null;
	    InputStream in = null;

        try
        {
		    // Parse xml file
			in = file.openStream();
			InputSource input = new InputSource
			(in);

			// Use the factory to get a new validating parser
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // Validation checks the file against the DTD it declares, and entity lookups for that
		    // DTD go through the resolver set below.
		    factory.setValidating(true);

    	    DocumentBuilder db = factory.newDocumentBuilder();
		 	db.setEntityResolver(new TaskKeywordEntityResolver());

			// Must be assigned before filling, because every helper reads this static field rather
			// than a parameter.
			VTaskKeywordSupplier.document = db.parse(input);
			NodeList categoryNodeList = document.getDocumentElement().getChildNodes();		
			tkInfo = new TaskKeywordInfo();
			fillTaskKeywordInfo(cloader, tkInfo, res, locale);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		} 
		catch (SAXException e)
		{
			e.printStackTrace();
		
			StackTraceElement					stElements[];
			String								strTrace = "";
			int									nIdx;
		
		    stElements = e.getStackTrace();
		
		    for( nIdx=0; nIdx < stElements.length; nIdx++ )
		    {                                     
		        strTrace += stElements[ nIdx ].toString() + '\n'  ;
		    }
		
		    // Malformed or invalid XML is printed and the method returns null at once; the finally
		    // block still closes the stream.
		    return null ;
		} 
		catch(Exception ex) 
		{
			// Catches runtime failures from filling, such as a missing required attribute; tkInfo
			// is then returned with whatever keywords or tasks were stored before the failure.
			ex.printStackTrace();
		}
		finally
		{
			// The stream is null only when openStream itself threw.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return tkInfo;
	}

	/**
	 * Fill the TaskKeywordInfo from the parsed document
	 */
	private static final void fillTaskKeywordInfo(ClassLoader cloader, TaskKeywordInfo tkInfo, VLocalizedResource res, Locale locale)
	{
		// get Icon Handler
		getMiscInfo(cloader);

		// add keywords to TaskKeywordInfo
		addKeywords(tkInfo, res, locale);

		// add tasks to TaskKeywordInfo
		addTasks(tkInfo, res, locale);
	}

	/**
	 * Finds the first TaskIconHandler element, reads its className attribute and instantiates that
	 * class through the given class loader with its no-argument constructor; any later
	 * TaskIconHandler elements are ignored.
	 */
	private static final void getMiscInfo(ClassLoader cloader)
	{
		NamedNodeMap nodeObjLi;
		String		strIconHandlerClassName  = "";

		NodeList IconHandlerNodeList = VTaskKeywordSupplier.document.getElementsByTagName("TaskIconHandler");
		Bug.log("TaskIconHandler NODE LIST "+IconHandlerNodeList.getLength());
		// Null when the document has no TaskIconHandler element; the handler is then left null
		// and tasks get no icons.
		Node iconHandler = IconHandlerNodeList.item(0);
		Attr	  attr;
		if (iconHandler == null)
		{
			VTaskKeywordSupplier.m_iconHandler = null;
			return;
		}

		/* Get Icon Handler Class Name */
		nodeObjLi = iconHandler.getAttributes();
		// A TaskIconHandler element without className makes attr null, and the resulting exception
		// escapes to the caller's general catch, stopping the load before keywords and tasks.
		attr = (Attr) nodeObjLi.getNamedItem("className");
		strIconHandlerClassName = attr.getValue();
		Bug.log(" strIconHandlerClassName : "+strIconHandlerClassName);


		// Create the IconHandler class
		try
		{
			// Any failure, including a ClassCastException when the class does not implement
			// ITaskIconHandler, is logged and leaves the handler null, so tasks load without
			// icons.
			VTaskKeywordSupplier.m_iconHandler =  (ITaskIconHandler) cloader.loadClass(strIconHandlerClassName).newInstance();
		}
		catch (ClassNotFoundException ex)
		{
			Bug.log(VTaskKeywordSupplier.class , " ClassNotFoundException "+strIconHandlerClassName);
			Bug.log(ex);

			VTaskKeywordSupplier.m_iconHandler =  null;
		}
		catch (InstantiationException ex)
		{
			Bug.log(VTaskKeywordSupplier.class ," InstantiationException "+strIconHandlerClassName);
			Bug.log(ex);

			VTaskKeywordSupplier.m_iconHandler =  null;

		}
		catch (IllegalAccessException ex)
		{
			Bug.log(VTaskKeywordSupplier.class , " IllegalAccessException "+strIconHandlerClassName);
			Bug.log(ex);

			VTaskKeywordSupplier.m_iconHandler =  null;

		}
		catch (Exception ex)
		{
			Bug.log(VTaskKeywordSupplier.class , " Exception "+strIconHandlerClassName);
			Bug.log(ex);

			VTaskKeywordSupplier.m_iconHandler =  null;
		}
	}

	/**
	 * Parse the xml file and add the keyword
	 */
	private static final void addKeywords(TaskKeywordInfo tkInfo, VLocalizedResource res, Locale locale)
	{
		String				strKeywordID 	 = "";
		String				strKeywordTitle  = "";
		String				strKeywordType   = "";
		NamedNodeMap		nodeObjLi;
		Attr				attr;

		Vector vectKeywords = new Vector();
		// Get the list of Keywords from the configuration file
		NodeList lisKeywordNodes = VTaskKeywordSupplier.document.getElementsByTagName("Keyword");
		for(int cntKeyword=0; cntKeyword<lisKeywordNodes.getLength(); cntKeyword++)
		{
			Keyword kwObj = null;
			Node keywordNode = null;
			keywordNode = lisKeywordNodes.item(cntKeyword);

			// keywordID, keywordTitle and keywordType must all be present; a missing one throws
			// and ends keyword loading before setKeywords, so no keywords are stored.
			nodeObjLi = keywordNode.getAttributes();
			attr = (Attr) nodeObjLi.getNamedItem("keywordID");
			strKeywordID = attr.getValue();

			attr = (Attr) nodeObjLi.getNamedItem("keywordTitle");
			strKeywordTitle =  getText(res, attr.getValue());
			strKeywordType  = ((Attr) nodeObjLi.getNamedItem("keywordType")).getValue();
			// Only the literal forms Keyword.OBJECT_TYPE and Keyword.ACTIVITY_TYPE, in any letter
			// case, are mapped, to objectType and activityType; any other value passes through
			// unchanged.
			if(strKeywordType.equalsIgnoreCase("Keyword.OBJECT_TYPE"))
				strKeywordType = "objectType";
			else if (strKeywordType.equalsIgnoreCase("Keyword.ACTIVITY_TYPE"))
				strKeywordType = "activityType" ;

			kwObj = new Keyword(strKeywordID,strKeywordTitle,strKeywordType);
			vectKeywords.add(kwObj);
		}

		tkInfo.setKeywords(vectKeywords);
	}

	/**
	 * Fill the tasks info from configuration file
	 */
	private static final void addTasks(TaskKeywordInfo tkInfo, VLocalizedResource res, Locale locale)
	{
		NamedNodeMap		nodeObjLi;
		Attr				attr;
		Node taskNode = null;
		String				strTaskID		 = "";
		String		strTaskTitle   = "";
		String		strTaskDesc 	 = "";
		String 				strTaskSmallIcon = "";
		String				strTaskLargeIcon = "";
		String		strTaskKeywords  = "";
		String 				strTaskHandler   = "";
		String		strTaskEnabler   = "";
		String		strTaskExecutor  = "";

		// Get the list of Tasks from the configuration file
		NodeList lisTaskNodes = VTaskKeywordSupplier.document.getElementsByTagName("Task");

		for(int cntTask=0; cntTask<lisTaskNodes.getLength(); cntTask++)
		{
			taskNode = lisTaskNodes.item(cntTask);
			nodeObjLi = taskNode.getAttributes();

			// Get Task ID
			attr = (Attr) nodeObjLi.getNamedItem("taskID");
			strTaskID = attr.getValue();

			// Get Task Title
			attr  			= (Attr) nodeObjLi.getNamedItem("taskTitle");
			strTaskTitle  =  getText(res, attr.getValue());

			// Get Task Desc
			attr = (Attr) nodeObjLi.getNamedItem("taskDesc");
			strTaskDesc = getText(res, attr.getValue());

			// get Task Small Icon
			attr 			= (Attr) nodeObjLi.getNamedItem("taskSmallIcon");

			strTaskSmallIcon= attr.getValue();
			// NONE in any letter case means no icon, which skips the handler lookup below.
			if(strTaskSmallIcon.equalsIgnoreCase("NONE"))
				strTaskSmallIcon = null;
			else
				Bug.log(" LARGE ICON  "+strTaskSmallIcon);

			//get Task Large Icon
			attr = (Attr) nodeObjLi.getNamedItem("taskLargeIcon");
			strTaskLargeIcon = attr.getValue();
			if(strTaskLargeIcon.equalsIgnoreCase("NONE"))
				strTaskLargeIcon = null;

			// Get Task Keywords
			attr 			= (Attr) nodeObjLi.getNamedItem("taskKeywords");
			strTaskKeywords  = attr.getValue();

			// Splits on commas with no trimming and skips empty tokens, so "a, b,,c" yields a, "
			// b" and c; the array is sized from countTokens before any token is consumed, so the
			// loop fills it exactly.
			StringTokenizer strTokTaskKeyword = new StringTokenizer(strTaskKeywords,",");
			String [] keywords = new String[strTokTaskKeyword.countTokens()];
			int 	keywordIx = 0;
			//  Start getting the task keywords
			while(strTokTaskKeyword.hasMoreTokens())
			{
				keywords[keywordIx] = strTokTaskKeyword.nextToken();

				keywordIx++;
			}

			// Get Task Handler
			attr 			= (Attr) nodeObjLi.getNamedItem("taskHandler");
			strTaskHandler   = attr.getValue();

			// Get Task Enabler
			attr			= (Attr) nodeObjLi.getNamedItem("taskEnabler");
			strTaskEnabler   = attr.getValue();
			// NONE in any letter case means the task gets no enabler at all.
			if(strTaskEnabler.equalsIgnoreCase("NONE"))
				strTaskEnabler = null;

			//Get Task Executor
			attr			= (Attr) nodeObjLi.getNamedItem("taskExecutor");
			// Unlike the icon and enabler attributes, the executor value is stored as given, even
			// when it is NONE.
			strTaskExecutor	 = attr.getValue();

			// create the Task and add the info to Task Object
			ImageIcon smallIcon = null;
			ImageIcon largeIcon = null;
			// An icon is fetched only when a name was given and a handler class was loaded;
			// otherwise it stays null.
			if(strTaskSmallIcon != null && VTaskKeywordSupplier.m_iconHandler != null)
				smallIcon = VTaskKeywordSupplier.m_iconHandler.getIcon(strTaskSmallIcon);
			if(strTaskLargeIcon != null && VTaskKeywordSupplier.m_iconHandler != null)
				largeIcon = VTaskKeywordSupplier.m_iconHandler.getIcon(strTaskLargeIcon);

			AssistantTask task = new AssistantTask(strTaskID, strTaskTitle, strTaskDesc,
													largeIcon,
													smallIcon);
			//add keywords
			task.addKeywords(keywords);
			// set the handler
			task.setTaskHandler(strTaskHandler);
			// add the enabler
			if(strTaskEnabler != null)
				task.addEnabler(strTaskEnabler);
			// Add the task to the Task Keyword Info
			tkInfo.addTask(task);

			// The executor is registered with TaskKeywordInfo under the task's ID, after the task
			// itself has been added.
			tkInfo.setTaskExecutor(task.getTaskID(), strTaskExecutor);
		}
	}
	
	/**
	 * Resolves key through res, or returns key itself when no resource bundle is given.
	 */
	private static String getText(VLocalizedResource res, String key)
	{
		return (res != null) ? res.getText(key) : key;
	}

	/**
	 * Main function for testing the TaskKeywordSupplier
	 */
	public static void main(String s[])
	{
	    try
	    {
    		URL taskKeywordFile = new URL("file://F:/VxFS/code/client/uxfsgui_tot/vrts/vxfs/util/assistant/TaskKeyword.xml");
	    	// A null resource and locale leave titles and descriptions as their raw resource keys,
	    	// and a parse error makes the driver return without printing.
	    	TaskKeywordInfo tkInfo = VTaskKeywordSupplier.getTasksKeywords(VTaskKeywordSupplier.class.getClassLoader() , taskKeywordFile ,null, null);
	    	if (tkInfo == null)
	    		return;
	    	List keywords = tkInfo.getKeywords();
			Keyword kwObj   = null;
	        System.out.println("Keyword Info .."+tkInfo.getKeywords());
	        
	    	for(int i =0;i<keywords.size();i++)
	    	{
	    		kwObj = (Keyword)keywords.get(i);
	    		
	    		System.out.println("Keyword # "+i+" # "+kwObj);
	    		System.out.println("Keyword ID "+kwObj.getID());
	    		System.out.println("Keyword Title "+kwObj.getDisplayString());
	    		System.out.println("Keyword Type "+kwObj.getType());
	    	}

	    	List tasks = tkInfo.getTasks();
			AssistantTask task   = null;
	        System.out.println("Keyword Info .."+tasks);
	        
	    	for(int i =0;i<tasks.size();i++)
	    	{
	    		task = (AssistantTask)tasks.get(i);
	    		
	    		System.out.println("Task # "+i+" # "+task);
	    		System.out.println("Task ID "+task.getTaskID());
	    		System.out.println("Task Title "+task.getTitle());
	    		System.out.println("Task Type "+task.getDescription());
	    		System.out.println("Task SmallIcon "+task.getSmallIcon());
	    		System.out.println("Task LargeIcon "+task.getLargeIcon());
	    		System.out.println("Task handler "+task.getTaskHandler());
	    		System.out.println("Task keywords "+ (task.getKeywords()));
	    		System.out.println("Task enablers "+ (task.getEnablers()));
	    	}	    	
	    }
	    catch(MalformedURLException e)
	    {
	    	e.printStackTrace();
	    }     
	}
}
