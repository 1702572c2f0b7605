/*
 * A non-modal dialog for moving disk arrays between an included list and an excluded list, either
 * by library name or by vendor id. buildUI asks the DDL service for all known arrays and for the
 * current exclusions, fills two left/right list panels, and keeps snapshots of the starting lists.
 * A pair of radio buttons switches a card layout between the two panels and sets isLibPanel. On
 * OK, fireOperation1 compares the visible panel's lists with those snapshots and sends one
 * synchronous include or exclude operation for each entry that changed side.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmExcludeArray;
import vrts.vxvm.util.objects2.VmIncludeArray;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VmArrayActionDialog extends VmTaskDialog {


    private VBaseFrame frame;
    private VmObject object;
    private IData data;
    private DdlService service;

    private SelectFromListPanel listPanel1;
    private SelectFromListPanel listPanel2;

    /**
     * list1 and list2 hold library names on the included and excluded sides, and are handed to
     * listPanel1.
     */
    private ArrayList list1;
    private ArrayList list2;

    /**
     * The vendor-id counterparts of list1 and list2, handed to listPanel2.
     */
    private ArrayList vidList1;
    private ArrayList vidList2;

    /**
     * Snapshots of the four lists taken when the dialog is built, before any user edits; they are
     * compared against the panels on OK so that only entries that changed side are sent.
     */
    private ArrayList excludedList;
    private ArrayList excludedVidList;
    private ArrayList includedList;
    private ArrayList includedVidList;

    private VPanel cardPanel;

    /**
     * Tracks which card is shown; it must stay in step with the radio buttons because every
     * operation builder reads it to pick the panel, snapshot and key.
     */
    private boolean isLibPanel;
    private static final String LIB_PANEL = "Libpanel";
    private static final String VID_PANEL = "Vidpanel";

    /**
     * Must run after data is set, because the DDL service is derived from it. If either query
     * throws XError, a message is shown and the UI is still built from whatever the lists held at
     * that point.
     */
    private final void buildUI() {
        vrts.onegui.vm.widgets.VContentPanel contentPanel = new vrts.onegui.vm.widgets.VContentPanel();		
        list1 = new ArrayList();
        list2 = new ArrayList();
        vidList1 = new ArrayList();
        vidList2 = new ArrayList();
        service = vrts.vxvm.util.VxVmLibCommon.getDdlService(data);
        try {

            vrts.ob.ci.dom.PropertySet result = new vrts.vxvm.util.objects2.VmListArrays(service).doOperation().getPropertySet();
            java.util.Vector arrayNames = (java.util.Vector)result.getProperty("AslList").getValue();
            // Every library name goes to the included side first; vendor ids are collected across
            // all arrays with duplicates dropped, so an id shared by two arrays appears once.
            for (java.util.Iterator itr = arrayNames.iterator(); itr.hasNext();){
                vrts.ob.ci.dom.PropertySet aslSpec = (vrts.ob.ci.dom.PropertySet) itr.next();
                vrts.ob.ci.lang.dom.UnicodeString libName = (vrts.ob.ci.lang.dom.UnicodeString) aslSpec.getProperty("Libname").getValue();
                list1.add(libName.toString());
                java.util.Vector vids = (java.util.Vector)aslSpec.getProperty("Vid").getValue();
                for(java.util.Iterator itr2 = vids.iterator(); itr2.hasNext();){
                    String vid = itr2.next().toString();
                    if (!vidList1.contains(vid)) {
                        vidList1.add(vid);
                    }
                }
            }

            result = new vrts.vxvm.util.objects2.VmListExcludedArrays(service).doOperation().getPropertySet();
            java.util.Vector excludeASLs = (java.util.Vector)result.getProperty("AslList").getValue();
            for (java.util.Iterator itr = excludeASLs.iterator();itr.hasNext();) {

                boolean isVid =  false;
                vrts.ob.ci.dom.PropertySet aslSpec = (vrts.ob.ci.dom.PropertySet)itr.next();
                vrts.ob.ci.dom.Property lib = aslSpec.getProperty("Libname");

                // an entry without a library name is a vendor id exclusion
                if( lib == null ) {
                    isVid = true;
                }

                // The list under "Libname" or "Vid" is read from the same entry, so exclusions of
                // both kinds go through one loop.
                lib = isVid ? aslSpec.getProperty("Vid"):lib;

                java.util.Vector ll = (java.util.Vector)lib.getValue();

                for (java.util.Iterator vItr = ll.iterator(); vItr.hasNext();) {
                    vrts.ob.ci.lang.dom.UnicodeString str = (vrts.ob.ci.lang.dom.UnicodeString)vItr.next();
                    String str1 = str.toString();
                    
                    if (isVid) {
                        // "all", compared without regard to case, moves every entry still on the
                        // included side over to the excluded side. For example, with ids [X, Y]
                        // included, an "all" entry leaves vidList1 empty and vidList2 holding [X,
                        // Y].
                        if (str1.equalsIgnoreCase("all")){
                            vidList2.addAll(vidList1);
                            vidList1.clear();
                        } else {
                            // A named entry is added to the excluded side even if it never
                            // appeared in the known list; remove has no effect in that case.
                            vidList2.add(str.toString());
                            vidList1.remove(str.toString());
                        }
                    } else {
                        if (str1.equalsIgnoreCase("all")) {
                            list2.addAll(list1);
                            list1.clear();
                        }else {
                            list2.add(str.toString());
                            list1.remove(str.toString());
                        }
                    }
                }			
            }        
	} catch(vrts.ob.ci.utils.XError e) {
		VOptionPane.showMessageDialog(null, e.getErrorDescription());        
            }
            // The library radio starts selected, which matches isLibPanel being set true by
            // clearFields before this method runs.
            final VRadioButton libRd = new VRadioButton(vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_Radio_Lib"));
            libRd.setName("lib");
            libRd.setSelected(true);
            final VRadioButton vidRd = new VRadioButton(vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_Radio_Vid"));
            vidRd.setName("vid");

            ActionListener act = new ActionListener(){
			    public final void actionPerformed (final ActionEvent e){
				    String name = ((VRadioButton)e.getSource()).getName();
				    java.awt.CardLayout cl = (java.awt.CardLayout)cardPanel.getLayout();
				    if(name.equals("lib") ) {
					    isLibPanel = true;
					    cl.show(cardPanel, LIB_PANEL);
				    }else {
					    isLibPanel = false;
					    cl.show(cardPanel, VID_PANEL);
				    }
			    }				    
		    };
            javax.swing.ButtonGroup btngrp = new javax.swing.ButtonGroup();
            libRd.addActionListener(act);
            vidRd.addActionListener(act);
            btngrp.add(libRd);
            btngrp.add(vidRd);
            vrts.common.ui.VPanel rdPanel = new vrts.common.ui.VPanel(new java.awt.FlowLayout());
            rdPanel.add(libRd);
            rdPanel.add(vidRd);
            // Copies are taken before the lists are given to the panels, so later edits in the
            // panels cannot change these snapshots.
            excludedList = new ArrayList(list2);
            excludedVidList = new ArrayList(vidList2);
            includedList = new ArrayList(list1);
            includedVidList = new ArrayList(vidList1);

            String leftTitle =  vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_IncludedListTitle");
            String rightTitle =  vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_ExcludedListTitle");
            // Both panels use the included title on the left and the excluded title on the right;
            // the rest of the class reads the panel's available list as included and its selected
            // list as excluded.
            listPanel1 = new SelectFromListPanel(list1, leftTitle, 
						 list2, rightTitle, VxVmImages.ENCLOSURE); 
            listPanel2 = new SelectFromListPanel(vidList1, leftTitle, 
						 vidList2, rightTitle, VxVmImages.ENCLOSURE); 
            cardPanel = new vrts.common.ui.VPanel(new java.awt.CardLayout());
            cardPanel.add(listPanel1,LIB_PANEL);
            cardPanel.add(listPanel2,VID_PANEL);
            ((java.awt.CardLayout)cardPanel.getLayout()).show(cardPanel,LIB_PANEL);

            // Both the radio panel and the card panel use a single GridBagConstraints;
            // incrementing gridx places the cards to the right of the radios.
            vrts.common.ui.VPanel vp = new vrts.common.ui.VPanel(new GridBagLayout()); 
            java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
            vp.add(rdPanel, gbc);
            gbc.gridx++;
            vp.add(cardPanel, gbc);
            contentPanel.add(vp);

            setVContentPanel(contentPanel);

	}

        /**
         * The dialog closes after fireOperation1 whether or not an operation failed, because
         * failures are only logged.
         */
        protected void okAction(ActionEvent evt) {
            fireOperation1();
            super.okAction(evt);
        }

        protected void cancelAction(ActionEvent evt){
            super.cancelAction(evt);
        }

        protected void helpAction(ActionEvent evt) {
            vrts.vxvm.ce.VxVmCommon.showDocument("IncludeExcludeArrayHelpID");
        }

        /**
         * Sends at most two batched operations, one include and one exclude, each built by
         * getIncludeOp or getExcludeOp. An operation is skipped when its builder returns null
         * because nothing changed.
         */
        private final void fireOperation() {

            try {

                VmOperation includeOp = getIncludeOp();
                VmOperation excludeOp = getExcludeOp();

                vrts.ob.ci.dom.OperationResponse response1 = null;
                vrts.ob.ci.dom.OperationResponse response2 = null;

                if (includeOp!=null) {
                    response1 = includeOp.doOperation();
                }
                if (excludeOp!=null) {
                    response2 = excludeOp.doOperation();
                }
            } catch(vrts.ob.ci.utils.XError e) {
                Bug.log(this,e);
            }
        }

        /**
         * Unlike the batch builders, this sends one operation per changed entry. Excludes go
         * first, then includes, and an XError from any of them ends both loops, so later entries
         * are not sent.
         */
        private final void fireOperation1() {

            List includeArrayList = getIncludedList();
            List excludeArrayList = getExcludedList();
            try {                
                java.util.List arrayList = null;
                if (isLibPanel ) {
                    arrayList = excludedList;
                }else {
                    arrayList = excludedVidList;
                }
                // An entry triggers an exclude only if it was not already excluded when the dialog
                // opened. For example, with a starting exclusion list [A] and a final right-hand
                // list [A, B], only B is sent.
                for(java.util.Iterator itr = excludeArrayList.iterator(); itr.hasNext();){
                    String str = itr.next().toString();
                    if ( !arrayList.contains(str) ) {
                        VmOperation op = new VmExcludeArray(service);
                        op.setAsynchronous(false);

                        vrts.ob.ci.dom.PropertySet aslSpecPS = new vrts.ob.ci.dom.PropertySet();

                        vrts.ob.ci.dom.Property lp = new vrts.ob.ci.dom.Property();

                        // The key must match the panel in use: library names go under "Libname"
                        // and vendor ids under "Vid", and the entry is wrapped in a one-element
                        // Vector inside an "AslSpec" property set.
                        if (isLibPanel) {
                            lp.setKey("Libname");
                        } else {
                            lp.setKey("Vid");
                        }

                        java.util.Vector v = new java.util.Vector(1);
                        v.add(new vrts.ob.ci.lang.dom.UnicodeString(str));
                        lp.setValue(v);
                        lp.setPropertyType(7);
                        aslSpecPS.insert(lp);

                        vrts.ob.ci.dom.Property aslSpec = new vrts.ob.ci.dom.Property();
                        aslSpec.setKey("AslSpec");
                        aslSpec.setValue(aslSpecPS);
                        aslSpec.setPropertyType(10);
                        op.setParameter(aslSpec);
                        op.doOperation();
                    }
                }

                // The include pass works the same way against the starting included snapshot, so
                // entries moved back to the left side are included again.
                if (isLibPanel) {
                    arrayList = includedList;
                }else {
                    arrayList = includedVidList;
                }

                for(java.util.Iterator itr2 = includeArrayList.iterator(); itr2.hasNext();){
                    String str = itr2.next().toString();
                    if (!arrayList.contains(str)) {
                        VmOperation op = new VmIncludeArray(service);
                        op.setAsynchronous(false);

                        vrts.ob.ci.dom.PropertySet aslSpecPS = new vrts.ob.ci.dom.PropertySet();
                        vrts.ob.ci.dom.Property lp = new vrts.ob.ci.dom.Property();

                        if (isLibPanel) {
                            lp.setKey("Libname");
                        } else {
                            lp.setKey("Vid");
                        }
                        java.util.Vector v = new java.util.Vector(1);
                        v.add(new vrts.ob.ci.lang.dom.UnicodeString(str));
                        lp.setValue(v);
                        lp.setPropertyType(7);
                        aslSpecPS.insert(lp);
                        vrts.ob.ci.dom.Property aslSpec = new vrts.ob.ci.dom.Property();
                        aslSpec.setKey("AslSpec");
                        aslSpec.setValue(aslSpecPS);
                        aslSpec.setPropertyType(10);
                        op.setParameter(aslSpec);

                        op.doOperation();
                    }
                }
            } catch(vrts.ob.ci.utils.XError e) {
                Bug.log(this,e);
            }
        }        


        /**
         * Returns the left-hand list of whichever panel is showing, and is read here as the
         * included set.
         */
        private final List getIncludedList() {

            java.util.ArrayList availList = null;

            if (isLibPanel) {
                availList = listPanel1.getAvailList();
            }else {
                availList = listPanel2.getAvailList();
            }
            return availList;
        }

        /**
         * Returns the right-hand list of whichever panel is showing, and is read here as the
         * excluded set.
         */
        private final List getExcludedList() {

            java.util.ArrayList selList = null;

            if (isLibPanel) {
                selList = listPanel1.getSelList();
            }else {
                selList = listPanel2.getSelList();
            }
            return selList;
        }


        /**
         * Gathers every newly included entry into one Vector and sends them all in a single
         * "AslSpec" parameter. Returns null when no entry changed or when an XError occurs while
         * building.
         */
        private final VmOperation getIncludeOp() {

            VmOperation op = null;
            List includeList = getIncludedList();
            try {
                op = new VmIncludeArray(service);
                op.setAsynchronous(false);

                java.util.Vector v = new java.util.Vector(includeList.size());
                java.util.List arrayList = null;
                if (isLibPanel) {
                    arrayList = includedList;
                }else {
                    arrayList = includedVidList;
                }
                for(java.util.Iterator itr = includeList.iterator(); itr.hasNext();){
                    String str = itr.next().toString();
                    if (!arrayList.contains(str)) {
                        v.add(new vrts.ob.ci.lang.dom.UnicodeString(str));
                    }
                }
                if (v.isEmpty()){
                    return null;
                }
                vrts.ob.ci.dom.PropertySet aslSpecPS = new vrts.ob.ci.dom.PropertySet();
                vrts.ob.ci.dom.Property l = new vrts.ob.ci.dom.Property();
                if (isLibPanel) {
                    l.setKey("Libname");
                } else {
                    l.setKey("Vid");
                }
                l.setValue(v);
                l.setPropertyType(7);
                aslSpecPS.insert(l);
                vrts.ob.ci.dom.Property aslSpec = new vrts.ob.ci.dom.Property();
                aslSpec.setKey("AslSpec");
                aslSpec.setValue(aslSpecPS);
                aslSpec.setPropertyType(10);
                op.setParameter(aslSpec);
            } catch(vrts.ob.ci.utils.XError e) {
                Bug.log(this,e);
                op=null;
            }
            return op;
        }

        /**
         * Mirror of getIncludeOp for the excluded side, comparing against the starting exclusion
         * snapshot and using VmExcludeArray.
         */
        private final VmOperation getExcludeOp() {
            VmOperation op = null;
            List excludeArrayList = getExcludedList();

            try {                
                op = new VmExcludeArray(service);
                op.setAsynchronous(false);
                java.util.Vector v = new java.util.Vector(excludeArrayList.size());
                java.util.List arrayList = null;
                if (isLibPanel ) {
                    arrayList = excludedList;
                }else {
                    arrayList = excludedVidList;
                }
                for(java.util.Iterator itr = excludeArrayList.iterator(); itr.hasNext();){
                    String str = itr.next().toString();
                    if ( !arrayList.contains(str) ) {
                        v.add(new vrts.ob.ci.lang.dom.UnicodeString(str));
                    }
                }
                if ( v.isEmpty() ) {
                    return null;
                }

                vrts.ob.ci.dom.PropertySet aslSpecPS = new vrts.ob.ci.dom.PropertySet();
                vrts.ob.ci.dom.Property l = new vrts.ob.ci.dom.Property();
                if (isLibPanel) {
                    l.setKey("Libname");
                } else {
                    l.setKey("Vid");
                }
                l.setValue(v);
                l.setPropertyType(7);
                aslSpecPS.insert(l);
                vrts.ob.ci.dom.Property aslSpec = new vrts.ob.ci.dom.Property();
                aslSpec.setKey("AslSpec");
                aslSpec.setValue(aslSpecPS);
                aslSpec.setPropertyType(10);
                op.setParameter(aslSpec);
            } catch(vrts.ob.ci.utils.XError e) {
                Bug.log(this,e);
                op=null;
            }
            return op;
        }

        /**
         * Resets all state before the constructor sets the real values; isLibPanel is set to true
         * so the first card shown and the selected radio agree.
         */
        private final void clearFields(){
            frame = null;
            object = null;
            data = null;

            listPanel1 = null;
            listPanel2 = null;

            list1 = null;
            list2 = null;

            vidList1 = null;
            vidList2 = null;

            excludedList = null;
            excludedVidList = null;
            includedList = null;
            includedVidList = null;

            cardPanel = null;
            isLibPanel = true;
        }

        /**
         * The order of steps matters: data must be taken from the object before buildUI, because
         * buildUI derives the DDL service from it, and pack must follow buildUI so the dialog is
         * sized to the finished content panel.
         */
        public VmArrayActionDialog(VBaseFrame parent, vrts.vxvm.util.objects2.VmObject object, final String title) {

            super(parent, false, title, object);
            clearFields();
            this.frame = parent;
            this.object = object;
            data = this.object.getIData();
            VActionPanel va = new VActionPanel(true, false, false, true, false, true);
            setModal(false);
            setVActionPanel(va);
            buildUI();
            pack();
	}
    }
