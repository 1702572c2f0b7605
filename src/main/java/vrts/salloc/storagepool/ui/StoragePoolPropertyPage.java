/*
 * Builds the General tab of a property sheet for one storage pool, described by an IData object.
 * The constructor clears the fields, stores the data and calls init. init reads the pool's Name
 * property and fetches the pool through a new request handler. It then lays out the type, the two
 * policies, capabilities, volumes, disks and description in a grid of seven rows. AllocatorHelper
 * supplies the disk, volume and capability names, which createList joins into comma lists.
 * onConfirm does nothing, so the page only displays values.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

public class StoragePoolPropertyPage extends VPanel implements IPropertyPage {
	/**
	 * Static, so all pages share one bundle, which is loaded before any constructor runs.
	 */
	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private IData data = null;
	StoragePoolObject spObj;
	AllocatorRequestHandler arh;
	String spName;

	private final void init() {
		Property nameProp = data.getProperty("Name");
		// Without a Name property spName stays null, and both the pool lookup and the title label
		// then use that null.
		if (nameProp != null) {
			spName = nameProp.getValue().toString();
		}
		// If the lookup throws XError, the trace is printed and spObj stays null; the null checks
		// below then show empty strings for description, type and policies.
		try {
			arh = new AllocatorRequestHandler(data.getParentContainer());
			spObj = arh.getStoragePool(AllocatorHelper.getDiskGroupName(data), spName);
		} catch (XError xerr) {
			xerr.printStackTrace();
		}
		ImageIcon spIcon = new ImageIcon(getClass().getResource(bundle.getString("SP_GIF")));
		VLabel spicon = new VLabel(spIcon);
		VLabel name = new VLabel(spName);
		VPanel titlePanel = new VPanel(new BorderLayout(10, 2));
		titlePanel.add(spicon, BorderLayout.WEST);
		titlePanel.add(name, BorderLayout.CENTER);
		titlePanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
		titlePanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));
		AllocatorLayout all = new AllocatorLayout(buildHtmlString());
		VPanel psPanel = new VPanel(all);
		psPanel.setBorder(VBorderFactory.createEmptyBorder(20, 5, 5, 5));
		psPanel.add(new VLabel(bundle.getString("DESCRIPTION")), "poolDescLbl");
		psPanel.add(new VLabel(bundle.getString("POOL_TYPE").trim()), "pooltypeLbl");
		psPanel.add(new VLabel(bundle.getString("AUTOGROW").trim()), "autogrowLbl");
		psPanel.add(new VLabel(bundle.getString("SELFSUFFICIENT").trim()), "selfsufficientLbl");
		psPanel.add(new VLabel(bundle.getString("Capabilities").trim()), "capabilitiesLbl");
		psPanel.add(new VLabel(bundle.getString("VOLUMES").trim()), "volumesLbl");
		psPanel.add(new VLabel(bundle.getString("Disks").trim()), "disksLbl");
		String poolDesc = (spObj != null) ? spObj.getDescription() : "";
		// Each read-only text area takes the panel's background, and setting the caret to 0 keeps
		// its scroll pane at the start of long text.
		VTextArea poolDescription = new VTextArea(2, 20);
		poolDescription.setEditable(false);
		poolDescription.setWrapStyleWord(true);
		poolDescription.setLineWrap(true);
		poolDescription.setText(poolDesc);
		poolDescription.setCaretPosition(0);
		poolDescription.setBackground(this.getBackground());
		String poolType = (spObj != null) ? getPoolType(spObj.getType()) : "";
		String selfSufficient = (spObj != null) ? getSelfSufficient(spObj.getSelfSufficient()) : "";
		String autoGrow = (spObj != null) ? getAutogrow(spObj.getAutoGrow()) : "";
		// The disk, volume and capability lists come from data, not spObj, so they are filled even
		// when the pool lookup failed.
		String disks = new String(getDiskList());
		VTextArea diskArea = new VTextArea(3, 20);
		diskArea.setEditable(false);
		diskArea.setWrapStyleWord(true);
		diskArea.setLineWrap(true);
		diskArea.setText(disks);
		diskArea.setCaretPosition(0);
		diskArea.setBackground(this.getBackground());
		String volumes = new String(getVolumeList());
		VTextArea volumeArea = new VTextArea(3, 20);
		volumeArea.setEditable(false);
		volumeArea.setWrapStyleWord(true);
		volumeArea.setLineWrap(true);
		volumeArea.setText(volumes);
		volumeArea.setCaretPosition(0);
		volumeArea.setBackground(this.getBackground());
		String capabilities = new String(getCapabilityList());
		VTextArea capabilityArea = new VTextArea(3, 20);
		capabilityArea.setEditable(false);
		capabilityArea.setWrapStyleWord(true);
		capabilityArea.setLineWrap(true);
		capabilityArea.setText(capabilities);
		capabilityArea.setCaretPosition(0);
		capabilityArea.setBackground(this.getBackground());
		// Each name passed to add must match a component= key in buildHtmlString, or that
		// component gets no cell.
		psPanel.add(new VScrollPane(poolDescription), "poolDesc");
		psPanel.add(new VLabel(poolType), "pooltype");
		psPanel.add(new VLabel(selfSufficient), "selfsufficient");
		psPanel.add(new VLabel(autoGrow), "autogrow");
		psPanel.add(new VScrollPane(capabilityArea), "capabilities");
		psPanel.add(new VScrollPane(volumeArea), "volumes");
		psPanel.add(new VScrollPane(diskArea), "disks");
		VPanel main = new VPanel(new BorderLayout());
		main.add(titlePanel, "North");
		main.add(psPanel, "Center");
		setLayout(new BorderLayout());
		setBorder(VBorderFactory.createEmptyBorder(10, 5, 5, 5));
		add(main);
	}

	/**
	 * Any code other than 1 shows as a clone pool; for example, both 2 and 0 give CLONE_POOL.
	 */
	String getPoolType(int type) {
		if (type == 1) {
			return bundle.getString("DATA_POOL");
		} else {
			return bundle.getString("CLONE_POOL");
		}
	}

	/**
	 * Code 1 maps to POOL and every other code maps to DISKGROUP.
	 */
	String getAutogrow(int val) {
		if (val == 1) {
			return bundle.getString("POOL");
		} else {
			return bundle.getString("DISKGROUP");
		}
	}

	/**
	 * Code 1 maps to POOL and code 2 to DISKGROUP; any other code, such as 3, maps to HOST.
	 */
	String getSelfSufficient(int val) {
		if (val == 1) {
			return bundle.getString("POOL");
		} else if (val == 2) {
			return bundle.getString("DISKGROUP");
		} else {
			return bundle.getString("HOST");
		}
	}

	StringBuffer getDiskList() {
		ArrayList disks = AllocatorHelper.getDiskNamesOfSP(data);
		return createList(disks);
	}

	StringBuffer getCapabilityList() {
		ArrayList capabilities = AllocatorHelper.getCapabilitiesOfSP(data);
		return createList(capabilities);
	}

	StringBuffer getVolumeList() {
		ArrayList volumes = AllocatorHelper.getVolumeNamesOfSP(data);
		return createList(volumes);
	}

	/**
	 * Joins the entries in order, putting the localized COMMA string and a space before each entry
	 * after the first; for [d1, d2, d3] it yields d1, separator, d2, separator, d3. A null or
	 * empty list gives an empty buffer, which shows as an empty text area. The first entry is cast
	 * to String, so it must be one.
	 */
	StringBuffer createList(ArrayList inputList) {
		StringBuffer s = new StringBuffer();
		if (inputList == null || inputList.size() == 0) {
			return s;
		} else {
			s.append((String)inputList.get(0));
			for (int i = 1; i < inputList.size(); i++) {
				s.append(bundle.getString("COMMA") + ' ');
				s.append(inputList.get(i));
			}
			return s;
		}
	}

	/**
	 * Each row has its label on the left and its value on the right, in this order: type,
	 * autogrow, self-sufficient, capabilities, volumes, disks, description.
	 */
	private final String buildHtmlString() {
		StringBuffer html = new StringBuffer();
		html.append("<table rows=7 cols=2 vgap=5 hgap=2>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=pooltypeLbl>");
		html.append("<td horz=LEFT component=pooltype>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=autogrowLbl>");
		html.append("<td horz=LEFT component=autogrow>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=selfsufficientLbl>");
		html.append("<td horz=LEFT component=selfsufficient>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=capabilitiesLbl>");
		html.append("<td horz=LEFT component=capabilities>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=volumesLbl>");
		html.append("<td horz=LEFT component=volumes>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=disksLbl>");
		html.append("<td horz=LEFT component=disks>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=poolDescLbl>");
		html.append("<td horz=LEFT component=poolDesc>");
		html.append("</table>");
		return html.toString();
	}

	/**
	 * The page itself is the component the property sheet shows.
	 */
	public JComponent getComponent() {
		return this;
	}

	public String getTitle() {
		return bundle.getString("GENERAL");
	}

	public void onConfirm() {
	}

	/**
	 * Resets the fields before the constructor assigns data; init reads data, so the assignment
	 * must come between these two calls.
	 */
	private final void initFields() {
		data = null;
		spObj = null;
		spName = null;
	}

	public StoragePoolPropertyPage(IData d) {
		initFields();
		data = d;
		init();
	}
}
