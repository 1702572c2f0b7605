/*
 * Provides stateless-looking static helpers for the storage allocator UI. They turn rule models
 * into rule text, walk the object graph (disk group, storage pool, volume, plex, subdisk, disk)
 * through getParents/getChildren and each object's "Name" property, build allocator storage-rule
 * strings, and decide from the "bits" flags or from storage-pool membership whether an object is
 * allocator-managed. They also format byte counts with localized units, validate names and sizes
 * while showing warning dialogs, and read user preferences and help entry points. Shared static
 * state comes from the resource bundles loaded at class initialization, the cached snapshot
 * database, the lazily loaded help id and the mutable BLOCK_SIZE. Most graph walkers swallow
 * XError and return whatever they had collected so far, or null.
 */
package vrts.salloc.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import vrts.common.preferences.VPreferences;
import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.ExpressionTreeNode;
import vrts.salloc.rule.Rule;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.SnapShotDatabase;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;
import vrts.util.VISISCommon;
import vrts.vxvm.VxVmHelpEntryPoint;

/**
 * This class acts as a helper class for a lot of UI related operations.
 */
public class AllocatorHelper {

    /**
     * Localized strings used by getSelRule, getLocalizedString and getSizeString; it is loaded
     * once in the static initializer.
     */
    private static AllocatorResource bundle;
    /**
     * Holds the provider type class names and the "DeviceBlockSize" property name that
     * getBlockSize, isAllocatorContainer and isAttributeContainer look up.
     */
    private static ResourceBundle propBundle;

    /**
     * Cache filled by the first getSnapShotDatabase call that succeeds; later calls return it
     * whatever domain they pass.
     */
    private static SnapShotDatabase db;

    /**
     * Default bytes per block, used to turn block counts into bytes in getVolumeSetObject and as
     * the fallback in getBlockSize; it is public and non-final, and setBlockSize changes it for
     * every caller.
     */
    public static int BLOCK_SIZE = 512;
    /**
     * Binary multiples: KILO is 1024, MEGA 1048576, GIGA 1073741824 and TERA 1099511627776;
     * getSizeString compares sizes against them from largest to smallest.
     */
    public static long KILO = 1024L;
    public static long MEGA = KILO*1024;
    public static long GIGA = MEGA*1024;
    public static long TERA = GIGA*1024;
    /**
     * Unlocalized unit suffixes, each with a leading space, appended by getSizeString when its
     * display format is LONG_DISPLAY instead of SHORT_DISPLAY.
     */
    public static String BSTRING = " Bytes";
    public static String KSTRING = " Kbytes";
    public static String MSTRING = " Mbytes";
    public static String GSTRING = " Gbytes";
    public static String TSTRING = " Tbytes";
    /**
     * Display format selectors compared against the local format value inside getSizeString.
     */
    public static int LONG_DISPLAY = 0;
    public static int SHORT_DISPLAY = 1;

    /**
     * Application key under which VPreferences stores the rules-page, capability-orientation and
     * capability-display-name settings.
     */
    public static String APP_NAME = "VxVm";

    /**
     * Prefix for help document names; loadHelpID fills it lazily and leaves it null while the VxVm
     * help entry point class cannot be loaded.
     */
    public static String helpId;

    /**
     * Bit mask tested against a volume's "bits" property by isAllocatorVolume.
     */
    public static long ALLOCATOR_VOLUME = 0x01L;
    /**
     * Bit mask with the same value, tested against a disk's "bits" property by isAllocatorDisk.
     */
    public static long ALLOCATOR_RESERVED = 0x01L;

    static {
        // Runs once before any helper is used; ResourceBundle.getBundle throws
        // MissingResourceException when the properties bundle is absent, and class initialization
        // then fails.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        propBundle =  ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    }

    /**
     * Builds one machine-readable rule entry per child of each rule's expression tree root. The
     * rule model maps each Rule to its root ExpressionTreeNode, and every child of that root is a
     * separate expression prefixed with the rule name and a space. The order follows HashMap key
     * iteration and is therefore unspecified. A null model or an empty map yields an empty Vector.
     * Example: a rule named "confineto" whose root has one child "Enclosure" with children "A" and
     * "B" gives "confineto Enclosure(A,B)".
     */
    public static Vector getSelRulesVector(RuleModel ruleModel) {
        Vector rules = new Vector();
        if(ruleModel == null) return rules;
        HashMap ruleList = ruleModel.getRuleList();
        if(ruleList.size() == 0) return rules;
        Set keySet = ruleList.keySet();
        for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
            Rule rule = (Rule) iterator.next();
            String ruleText = rule.getRuleName();
            // The map value is the root node; the root's own user data is never written, only its
            // children.
            ArrayList childNodeList = ((ExpressionTreeNode)ruleList.get(rule)).getChildNodeList();
            int size = 0;
            // A root with a null child list contributes no entries for that rule.
            if(childNodeList != null ) size = childNodeList.size();
            for (int i=0; i<size; i++) {
                ExpressionTreeNode node = (ExpressionTreeNode) childNodeList.get(i);
                StringBuffer strBuf = new StringBuffer();
                strBuf.append(ruleText).append(" ");
                // "separateby" expressions drop the node's own user data and list only its
                // children, so a node with children "Enclosure" and "Port" gives "separateby
                // Enclosure,Port". Every other rule uses the nested form built by
                // getExpressionString.
                if(ruleText.equals("separateby")) {
                    getSeparateByExpression(node, strBuf);
                } else {
                    getExpressionString(node, strBuf);
                }
                // Each entry is wrapped in a UnicodeString, so getUserSetRules reads the text back
                // through toString.
                rules.add(new UnicodeString(strBuf.toString()));
            }
        }

        return rules;
    }

    /**
     * Joins the entries from getSelRulesVector into one newline-separated UnicodeString. A null or
     * empty model gives an empty string.
     */
    public static UnicodeString getUserSetRules(RuleModel ruleModel) {
        Vector selectedRules = AllocatorHelper.getSelRulesVector(ruleModel);
        StringBuffer srBuf = new StringBuffer();

        for(Iterator i=selectedRules.iterator(); i.hasNext();) {
            String ruleText = i.next().toString();
            srBuf.append(ruleText).append("\n");
        }
        // Removes only the final newline, so two rules "a" and "b" become "a\nb" rather than
        // "a\nb\n".
        int len = srBuf.length();
        if (len > 0) {
            srBuf = srBuf.deleteCharAt(len-1);
        }
        return new UnicodeString(srBuf.toString());
    }

    /**
     * Builds the human-readable rule text, one line per child of each rule's root. The label comes
     * from the localized bundle under the key rule name + "-" + child user data, and the child's
     * own children follow as a flat comma list. Like getSelRulesVector, a null model or an empty
     * map returns "", and the rule order follows HashMap iteration.
     */
    public static String getSelRule(RuleModel ruleModel) {
        if(ruleModel == null) return "";
        HashMap ruleList = ruleModel.getRuleList();
        if(ruleList.size() == 0) return "";
        Set keySet = ruleList.keySet();
        StringBuffer rules = new StringBuffer();
        for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
            Rule rule = (Rule) iterator.next();
            String ruleText = rule.getRuleName();
            ArrayList childNodeList = ((ExpressionTreeNode)ruleList.get(rule)).getChildNodeList();
            int size = 0;
            if(childNodeList != null ) size = childNodeList.size();
            for (int i=0; i < size; i++) {
                ExpressionTreeNode node = (ExpressionTreeNode) childNodeList.get(i);
                StringBuffer id = new StringBuffer();
                // For example, rule "confineto" with child user data "Enclosure" looks up the key
                // "confineto-Enclosure".
                id.append(ruleText).append("-").append(node.getUserData());
                rules.append(bundle.getString(id.toString())).append(" ");
                // Only one level of operands is written; deeper nodes are not visited, unlike
                // getExpressionString.
                getOperandString(node, rules);
                rules.append("\n");
            }
        }
        // Drops the newline after the last line, so the result has no trailing line break.
        int len = rules.length();
        if (len > 0) {
            rules = rules.deleteCharAt(len-1);
        }

        return rules.toString();
    }

    /**
     * Appends the user data of the node's direct children separated by commas, e.g. children "A"
     * and "B" add "A,B". A null child list appends nothing, and grandchildren are ignored.
     */
    public static void getOperandString(ExpressionTreeNode aNode, StringBuffer sBuf) {
        ArrayList childNodeList = aNode.getChildNodeList();
        if(childNodeList == null) return;
        int size = childNodeList.size();
        for (Iterator iterator = childNodeList.iterator(); iterator.hasNext();) {
            ExpressionTreeNode node = (ExpressionTreeNode)iterator.next();
            sBuf.append(node.getUserData());
            sBuf.append(",");
        }
        // The comma is removed only when at least one child was written, so an empty list leaves
        // the buffer unchanged.
        if(size > 0) {
            sBuf.deleteCharAt(sBuf.length()-1);
        }
    }

    /**
     * Recursively writes the node as name(child,child,...). Leaves are written bare, so a node
     * "Enclosure" with leaf children "A" and "B" gives "Enclosure(A,B)", and nesting gives forms
     * like "X(Y(A),B)".
     */
    public static void getExpressionString(ExpressionTreeNode aNode, StringBuffer sBuf) {
        sBuf.append(aNode.getUserData().toString());        
        ArrayList childNodeList = aNode.getChildNodeList();
        int size = childNodeList.size();
        // Parentheses are opened only when there are children; a leaf therefore contributes just
        // its user data.
        if(size > 0) {
            sBuf.append("(");
        }
        for (Iterator iterator = childNodeList.iterator(); iterator.hasNext();) {
            ExpressionTreeNode cNode = (ExpressionTreeNode)iterator.next();
            getExpressionString(cNode, sBuf);
            sBuf.append(",");
        }
        if(size > 0) {
            // Replaces the last child's trailing comma with the closing parenthesis.
            sBuf.deleteCharAt(sBuf.length()-1);
            sBuf.append(")");
        }
    }

    /**
     * Writes the node's children as a flat comma list without the node's own user data. A null or
     * empty child list writes nothing, not even a placeholder.
     */
    public static void getSeparateByExpression(ExpressionTreeNode aNode, StringBuffer sBuf) {
        ArrayList childNodeList = aNode.getChildNodeList();
        if(childNodeList == null) return;
        int size = childNodeList.size();
        if(size == 0) return;
        for (Iterator iterator = childNodeList.iterator(); iterator.hasNext();) {
            ExpressionTreeNode node = (ExpressionTreeNode)iterator.next();
            sBuf.append(node.getUserData().toString());
            sBuf.append(",");
        }
        if(size > 0) {
            sBuf.deleteCharAt(sBuf.length()-1);
        }
    }

    /**
     * This method returns the label font for the current look-and-feel
     * @return Font
     */
    public static Font getLabelFont() {

        // UIDefaults.get returns null when the look-and-feel defines no "Label.font" entry, so
        // callers may receive null.
        UIDefaults defaults = UIManager.getDefaults();
        return (Font)defaults.get("Label.font");

    }

    /**
     *
     * Given a string returns the mnemonic for it
     */

    public static char getMnemonicFromString(String stringVal) {
        // Defaults to 'A' for a null or blank string; otherwise returns the first non-blank
        // character with its case kept, e.g. "  save" gives 's'.
        char mnu = 'A';
        if(stringVal != null && stringVal.trim().length() > 0) {
            stringVal = stringVal.trim();
            mnu = stringVal.charAt(0);
        }
        return mnu;                
    }

    /**
     * This method returns the label background for the current look-and-feel
     * @return Color
     */
    public static Color getLabelBackground() {

        UIDefaults defaults = UIManager.getDefaults();
        // Returns null when the current look-and-feel has no "Label.background" entry.
        return (Color)defaults.get("Label.background");

    }

    /**
     * This method returns the disk group to which
     * the dataDA belongs.
     */
    public static String getDiskGroupName(IData dataDA){
        // Resolves the name of the object's first disk-group parent. The result is null when
        // dataDA is null, when there is no disk-group parent, when that parent has no "Name"
        // property or value, or when an XError is thrown, which is swallowed.
        String diskGroup = null;
        try{
            if(dataDA != null) {
                Vector vectRes = dataDA.getParents("vrts_vxvm_diskgroup");
                if(vectRes != null) {
                    if(vectRes.size() > 0) {
                        IContainer domain = dataDA.getParentContainer();
                        // Only the first parent is used when several are returned.
                        VxObjID pid = (VxObjID)vectRes.get(0);
                        Property nameProp = domain.getObject(pid).getProperty("Name");
                        if(nameProp != null) {
                            Object propVal = nameProp.getValue();
                            if(propVal != null) {
                                diskGroup = propVal.toString();
                            }
                        }
                    }
                }
            }
        }catch(XError e){

        }
        return diskGroup;

    }

    /**
     * This method returns the storage pool to which
     * the dataDA belongs.
     */
    public static String getStoragePoolName(IData dataDA){
        // Same lookup as getDiskGroupName but for the first storage-pool parent; null in the same
        // cases, so callers such as getVolumeSetObject substitute "" for volumes outside a pool.
        String storagePool = null;
        try{
            if(dataDA != null) {
                Vector vectRes = dataDA.getParents("vrts_vxvm_storage_pool");
                if(vectRes != null) {
                    if(vectRes.size() > 0) {
                        IContainer domain = dataDA.getParentContainer();
                        VxObjID pid = (VxObjID)vectRes.get(0);
                        Property nameProp = domain.getObject(pid).getProperty("Name");
                        if(nameProp != null) {
                            Object propVal = nameProp.getValue();
                            if(propVal != null) {
                                storagePool = propVal.toString();
                            }
                        }
                    }
                }
            }
        }catch(XError e){

        }
        return storagePool;

    }

    /**
     * Finds the volume that owns a subdisk by going subdisk, then its first plex parent, then that
     * plex's first volume parent. When the plex has no volume parent, the plex is tried as part of
     * a DCO log, whose owning volume is then used. The result is null when the chain breaks or an
     * XError is thrown.
     */
    public static String getVolumeNameOfSubDisk(IData subDiskDA){

        String volName = null;

        try{
            if(subDiskDA != null){
                Vector vectRes = null;
                vectRes = subDiskDA.getParents("vrts_vxvm_plex");
                IData plexDA = null;
                if(vectRes != null) {
                    if(vectRes.size() > 0) {
                        IContainer domain = subDiskDA.getParentContainer();
                        VxObjID pid = (VxObjID)vectRes.get(0);
                        plexDA = domain.getObject(pid);
                    }
                }

                // With no plex parent the subdisk is not attached to any volume, and null is
                // returned.
                if(plexDA !=null) {
                    volName = getParentVolumeName(plexDA);
                    //not getting the volume name
                    if(volName == null) {
                        // The fallback runs only after the direct volume lookup found nothing.
                        volName = checkForDCOSubdisk(plexDA);
                    }
                }
            }
        }catch(XError e) {

        }

        return volName;

    }

    /**
     * Returns the "Name" of the plex's first volume parent, or null. XError is passed on to the
     * caller, which decides whether to swallow it.
     */
    private static final String getParentVolumeName(IData plexDA) throws XError {
        String volName = null;
        Vector vectRes = plexDA.getParents("vrts_vxvm_volume");
        if(vectRes != null) {
            if(vectRes.size() > 0) {
                IContainer domain = plexDA.getParentContainer();
                VxObjID pid = (VxObjID)vectRes.get(0);
                Property nameProp = domain.getObject(pid).getProperty("Name");
                if(nameProp != null) {
                    Object propVal = nameProp.getValue();
                    if(propVal != null) {
                        volName = propVal.toString();
                    }
                }
            }
        }
        return volName;
    }

    /**
     * Treats the plex's first DCO-log parent as the starting point and returns that log's parent
     * volume name. It returns null when the plex has no DCO-log parent.
     */
    private static final String checkForDCOSubdisk(IData plexDA) throws XError {
        String volName = null;
        Vector vectRes = plexDA.getParents("vrts_vxvm_dco_log");
        if(vectRes != null) {
            if(vectRes.size() > 0) {
                IContainer domain = plexDA.getParentContainer();
                VxObjID pid = (VxObjID)vectRes.get(0);
                IData volDA = domain.getObject(pid);
                volName = getParentVolumeName(volDA);
            }
        }
        return volName;
    }

    /**
     * Collects the distinct names of volumes that have subdisks on the disk, in subdisk order.
     * Subdisks with no resolvable volume are skipped. An XError from the children lookup ends the
     * scan and returns the names gathered so far. Duplicates are removed with ArrayList.contains,
     * which costs a linear scan per subdisk.
     */
    public static ArrayList getVolumeNameOfDisk(IData diskDA) {

        ArrayList vVols = new ArrayList();
        try{
            if(diskDA != null) {
                Vector subDisks = diskDA.getChildren("vrts_vxvm_subdisk");
                IContainer domain = diskDA.getParentContainer();
                if(subDisks != null) {
                    for (Iterator iter = subDisks.iterator();iter.hasNext();) {
                        VxObjID subDiskID = (VxObjID)iter.next();
                        IData subDA = domain.getObject(subDiskID);
                        String volName = getVolumeNameOfSubDisk(subDA);
                        if((volName != null) && (!vVols.contains(volName))) {
                            vVols.add(volName);
                        }
                    }
                }
            }
        }catch(XError e){

        }

        return vVols;

    }
    
    /**
     * Lists the disks under a volume as LUNObjects by walking volume, then plexes, then subdisks,
     * then each subdisk's disk parents. Mirrored plexes on one disk therefore produce one entry,
     * because contains uses LUNObject.equals. Disks lacking dmname, dgname or daname are left out,
     * since getLUNObject returns null for them. An XError stops the walk and returns what was
     * found.
     */
    public static ArrayList getDisksOfVolume(IData dataVolume){

        ArrayList usedDisks = new ArrayList();
        try{
            if(dataVolume != null) {
                Vector plexes = dataVolume.getChildren("vrts_vxvm_plex");
                IContainer domain = dataVolume.getParentContainer();
                if(plexes != null) {
                    for (Iterator iter = plexes.iterator();iter.hasNext();) {
                        VxObjID plexID = (VxObjID)iter.next();
                        IData plexDA = domain.getObject(plexID);
                        Vector subDAs = plexDA.getChildren("vrts_vxvm_subdisk");
                        if(subDAs != null) {
                            for (Iterator iter2 = subDAs.iterator();iter2.hasNext();) {
                                VxObjID sID = (VxObjID)iter2.next();
                                IData subDA = domain.getObject(sID);
                                Vector vectDisks = subDA.getParents("vrts_vxvm_disk");
                                for (Iterator iter3 = vectDisks.iterator();iter3.hasNext();) {
                                    VxObjID objDisk = (VxObjID)iter3.next();
                                    IData disk = subDA.getParentContainer().getObject(objDisk);
                                    LUNObject lunObject = getLUNObject(disk);
                                    if(lunObject != null && !usedDisks.contains(lunObject)) {
                                        usedDisks.add(lunObject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch(XError e){

        }

        return usedDisks;

    }
    
    /**
     * Returns the "Name" values of the storage pool's child volumes in child order. Volumes
     * without a name are skipped, duplicates are kept, and an XError returns the partial list.
     */
    public static ArrayList getVolumeNamesOfSP(IData dataSP){

        ArrayList volumeNames = new ArrayList();
        try{
            if(dataSP != null) {
                Vector volumes = dataSP.getChildren("vrts_vxvm_volume");
                IContainer domain = dataSP.getParentContainer();
                if(volumes != null) {
                    for (Iterator iter = volumes.iterator();iter.hasNext();) {
                        VxObjID volID = (VxObjID)iter.next();
                        IData volDA = domain.getObject(volID);
                        Property volName = volDA.getProperty("Name");
                        if(volName != null) {
                            Object name = volName.getValue();
                            if(name != null) {
                                volumeNames.add(name.toString());
                            }
                        }
                    }
                }
            }
        }catch(XError e){

        }

        return volumeNames;

    }

    /**
     * Same pattern as getVolumeNamesOfSP, but for the pool's child disks.
     */
    public static ArrayList getDiskNamesOfSP(IData dataSP){

        ArrayList diskNames = new ArrayList();
        try{
            if(dataSP != null) {
                Vector disks = dataSP.getChildren("vrts_vxvm_disk");
                IContainer domain = dataSP.getParentContainer();
                if(disks != null) {
                    for (Iterator iter = disks.iterator();iter.hasNext();) {
                        VxObjID diskID = (VxObjID)iter.next();
                        IData diskDA = domain.getObject(diskID);
                        Property diskName = diskDA.getProperty("Name");
                        if(diskName != null) {
                            Object name = diskName.getValue();
                            if(name != null) {
                                diskNames.add(name.toString());
                            }
                        }
                    }
                }
            }
        }catch(XError e){

        }

        return diskNames;
    }
    
    /**
     * Asks an AllocatorRequestHandler for the capabilities defined for this disk group and storage
     * pool pair and returns only their names. The result is an empty list for a null pool, for a
     * pool without a "Name" property, when the handler returns null, or on XError.
     */
    public static ArrayList getCapabilitiesOfSP(IData dataSP){

        ArrayList capList = new ArrayList();
        ArrayList capNames = new ArrayList();
        try{
            if(dataSP != null) {
                IContainer container = dataSP.getParentContainer();
                // A new handler is built on each call, bound to the pool's parent container.
                AllocatorRequestHandler handler = new AllocatorRequestHandler(container);
                String diskGroupName = AllocatorHelper.getDiskGroupName(dataSP);
                Property storagePoolProp = dataSP.getProperty("Name");
                if (storagePoolProp != null) {
                    // The disk group name may be null here when the pool has no disk-group parent;
                    // it is passed on unchanged.
                    capList = handler.getCapabilities(diskGroupName,
                            storagePoolProp.getValue().toString());
                    if (null != capList) {
                        Iterator iTotCaps = capList.iterator();
                        while (iTotCaps.hasNext()) {
                            Capability curCap =
                                    (Capability) iTotCaps.next();
                            capNames.add(curCap.getCapabilityName());
                        }
                    }
                }
            }
        }catch(XError e){

        }

        return capNames;

    }
    
    /**
     * Builds a LUNObject from the disk's dmname, dgname, daname and unallocated properties. It
     * returns null unless all three names are present, and the disk itself must be non-null. A
     * missing unallocated value counts as 0, which still qualifies.
     */
    public static LUNObject getLUNObject(IData disk) {
        
        LUNObject lunObj = null;
        String dmName = null;
        Property prop = disk.getProperty("dmname");
        if(prop != null) {
            Object val = prop.getValue();
            if(val != null) {
                dmName = val.toString();
            }
        }
        
        String diskGroupName = null;
        prop = disk.getProperty("dgname");
        if(prop != null) {
            Object val = prop.getValue();
            if(val != null) {
                diskGroupName = val.toString();
            }
        }        
        
        String daName = null;
        prop = disk.getProperty("daname");
        if(prop != null) {
            Object val = prop.getValue();
            if(val != null) {
                daName = val.toString();
            }
        }

        long unallocated = 0;
        prop = disk.getProperty("unallocated");
        if(prop != null) {
            Object val = prop.getValue();
            if(val != null) {
                // The value must be a Uint64; any other type causes a ClassCastException.
                unallocated = ((Uint64)val).longValue();
            }
        }

        if(dmName != null && diskGroupName != null && daName != null && unallocated >= 0) {
            // The access name is passed for two constructor arguments, and the property map starts
            // empty.
            lunObj = new LUNObject(dmName,diskGroupName,new HashMap(),daName,daName,unallocated);
        }

        return lunObj;
        
    }

    /**
     * returns the snapshot database for this domain
     * @param domain
     * @return vrts.salloc.volume.SnapShotDatabase
     */
    public static SnapShotDatabase getSnapShotDatabase(IData domain) {

        // Loads the database through VolumeHandler only while the cache is null. On XError the
        // stack trace goes to stdout and the current cache, possibly null, is returned, so the
        // next call tries again.
        try {
            if(db == null) {
                db = VolumeHandler.getSnapShotDatabase(domain);
            }
        } catch(XError e) {
            e.printStackTrace(System.out);
        }
        return db;
    }

    /**
     * Builds an allof rule that restricts allocation to the given disk media names. For example,
     * ["d1","d2"] gives allof( "DM" = "d1","DM" = "d2"), with a space after the opening
     * parenthesis. A null or empty list returns null, which generateStorageRule relies on to leave
     * the clause out. Elements are written through their toString.
     */
    public static String generateUseStorageRule(ArrayList useDisks) {
        String rule = null;
        StringBuffer useStr = new StringBuffer();
        if(useDisks != null && useDisks.size() > 0 ) {
            useStr.append("allof( ");
            for(Iterator iter = useDisks.iterator();iter.hasNext();) {
                useStr.append("\"DM\"" + " = " + "\"");
                useStr.append(iter.next());
                useStr.append("\"").append(",");
            }
            // Removes the comma after the last disk before the closing parenthesis is added.
            useStr.deleteCharAt(useStr.length()-1);
            useStr.append(")");
        }else {
            return rule;
        }

        return useStr.toString();

    }
    
    /**
     * Same allof form, but it quotes the object's own property name instead of "DM". Values
     * {"x","y"} for property "P" give allof( "P" = "x","P" = "y"). A null object returns null. An
     * empty value set has its only trailing character, the space, removed, which gives "allof()".
     */
    public static String generateUseStorageRule(LUNPropertyObject properties) {
        String rule = null;
        StringBuffer useStr = new StringBuffer();
        if(properties != null ) {
            useStr.append("allof( ");
            String propertyName = properties.getPropertyName();
            for (Iterator iter = properties.getPropertyValues().iterator();iter.hasNext();) {                
                useStr.append("\"").append(propertyName).append("\"");
                useStr.append(" = ");
                useStr.append("\"").append(iter.next().toString()).append("\"");
                useStr.append(",");
            }
            useStr.deleteCharAt(useStr.length()-1);
            useStr.append(")");
        }else{
            return rule;
        }

        return useStr.toString();
    }

    /**
     * Builds the exclusion counterpart noneof( "DM" = "d1",...). A null or empty list returns
     * null.
     */
    public static String generateExcludeStorageRule(ArrayList excludeDisks) {

        String rule = null;
        StringBuffer excludeStr = new StringBuffer();
        if(excludeDisks != null && excludeDisks.size() > 0) {
            excludeStr.append("noneof( ");
            for(Iterator iter = excludeDisks.iterator();iter.hasNext();) {
                excludeStr.append("\"DM\"" + " = " + "\"");
                excludeStr.append(iter.next());
                excludeStr.append("\"").append(",");
            }
            excludeStr.deleteCharAt(excludeStr.length()-1);
            excludeStr.append(")");
        }else{
            return rule;
        }
        return excludeStr.toString();

    }

    /**
     * Writes the disks as a bare comma list with no allof or noneof wrapper, e.g. "DM" = "d1","DM"
     * = "d2". A null or empty list returns null.
     */
    public static String generateEvacStorageRule(ArrayList evacDisks) {

        String rule = null;
        StringBuffer evacStr = new StringBuffer();
        if(evacDisks != null && evacDisks.size() > 0) {
            for(Iterator iter = evacDisks.iterator();iter.hasNext();) {
                evacStr.append("\"DM\"" + " = " + "\"");
                evacStr.append(iter.next());
                evacStr.append("\"").append(",");
            }
            evacStr.deleteCharAt(evacStr.length()-1);
        }else {
            return rule;
        }
        return evacStr.toString();

    }

    /**
     * True only for objects of type VRTS_GenericGroup; data must be non-null.
     */
    public static boolean isGenericType(IData data) {

        boolean isGeneric = false;
        isGeneric = data.isA("VRTS_GenericGroup");
        return isGeneric;

    }

    /**
     * Returns 1 for a group of disks, 2 for a group of user templates
     * and -1 otherwise.
     * @param data
     * @return int
     */
    public static int getTypeofGenericGroup(IData data){

        // The first contained type that matches decides the result because the loop breaks there.
        // For example, contained types ["vrts_alloc_usertemplate","vrts_vxvm_disk"] give 2.
        // Non-generic objects and groups with neither type give -1.
        int res = -1;
        boolean isGeneric = false;
        isGeneric = isGenericType(data);
        if(isGeneric) {
            Vector groupChildren = data.getContainedTypes();
            if(groupChildren != null) {
                for (int i=0; i < groupChildren.size() ; i++) {
                    String str = (String)groupChildren.elementAt(i);
                    if(str.equals("vrts_vxvm_disk")) {
                        res = 1;
                        break;
                    }
                    else if(str.equals("vrts_alloc_usertemplate")) {
                        res = 2;
                        break;
                    }
                }                    
            }
        }

        return res;

    }

    public static String getLocalizedString(String msgID) {
        // Delegates straight to the localized bundle, so a missing key behaves however
        // AllocatorResource handles it.
        return bundle.getString(msgID);
    }    

    //Method to set the display sizes
    public static String getSizeString(long sze) {

        // Picks the largest unit not above the size, converts with three-place precision, strips
        // zeros, then formats. For example, 1536 bytes gives 1.5 KB, written "1.500" plus the
        // localized KB label. Exactly TERA gives "1.000" plus the TB label. Sizes below 1024,
        // including zero and negatives, fall to the bytes branch, where 500 gives "500.0" plus the
        // bytes label. The labels are fetched from the bundle on every call.
        int format = SHORT_DISPLAY;
        int decPlaces = 3;

        // Each localized label is prefixed with a space so it can be appended directly after the
        // number.
        String tbString = new StringBuffer(" ").append(bundle.getString("TB")).toString();
        String gbString = new StringBuffer(" ").append(bundle.getString("GB")).toString();
        String mbString = new StringBuffer(" ").append(bundle.getString("MB")).toString();
        String kbString = new StringBuffer(" ").append(bundle.getString("KB")).toString();
        String bytesString = new StringBuffer(" ").append(bundle.getString("BYTES")).toString();


        String returnVal = null;
        // Thresholds are tested from TERA downward and each branch returns, so only one unit is
        // ever applied.
        if(sze >= TERA) {
            String tera = stripZeros(sizeToTera(sze, decPlaces));
            returnVal = formatForDisplay(tera, decPlaces);
            if(format == SHORT_DISPLAY)
                returnVal = new StringBuffer().append(returnVal).append(tbString).toString();
            else
                returnVal = new StringBuffer().append(returnVal).append(TSTRING).toString();
            return returnVal;
        }

        if(sze >= GIGA) {
            String giga = stripZeros(sizeToGiga(sze, decPlaces));
            returnVal = formatForDisplay(giga, decPlaces);
            if(format == SHORT_DISPLAY)
                returnVal = new StringBuffer().append(returnVal).append(gbString).toString();
            else
                returnVal = new StringBuffer().append(returnVal).append(GSTRING).toString();

            return returnVal;
        }

        if(sze >= MEGA) {
            String mega = stripZeros(sizeToMega(sze, decPlaces));
            returnVal = formatForDisplay(mega, decPlaces);
            if(format == SHORT_DISPLAY)
                returnVal = new StringBuffer().append(returnVal).append(mbString).toString();
            else
                returnVal = new StringBuffer().append(returnVal).append(MSTRING).toString();
            return returnVal;
        }

        if(sze >= KILO) {
            String kilo = stripZeros(sizeToKilo(sze, decPlaces));
            returnVal = formatForDisplay(kilo, decPlaces);
            if(format == SHORT_DISPLAY)
                returnVal = new StringBuffer().append(returnVal).append(kbString).toString();
            else
                returnVal = new StringBuffer().append(returnVal).append(KSTRING).toString();
            return returnVal;
        }

        // A plain integer string has no decimal separator, so stripZeros leaves it as it is.
        String bytes = stripZeros(String.valueOf(sze));
        // Zero places disables the fraction padding in formatForDisplay, leaving the single digit
        // from the "#.0" pattern.
        returnVal = formatForDisplay(bytes,0);
        if(format == SHORT_DISPLAY)
            returnVal = new StringBuffer().append(returnVal).append(bytesString).toString();
        else
            returnVal = new StringBuffer().append(returnVal).append(BSTRING).toString();
        return returnVal;

    }

    /**
    * Strips leading and trailing zeros when the string contains
    * the decimal separator.
    *
    **/
    private static final String stripZeros(String in) {
        // Uses the default locale's separator. Only when it appears in the string are all leading
        // and trailing '0' characters removed. For example, "2.50" becomes "2.5", and "10.0"
        // becomes "10." because the trailing scan stops at the separator and so keeps the integer
        // zeros. formatForDisplay later repairs the bare trailing separator.
        char currentSeparator;
        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        currentSeparator = sym.getDecimalSeparator();

        if(in.indexOf(currentSeparator+"") > -1) {
            in = stripCharacter(in, '0');
        }
        return in;
    }//end stripZeros

    ////Standard conversions
    /**
    * Given a long size, it returns a string that signifies the size in terms
    * of TB, GB, MB, KB
    *
    **/
    private static final String sizeToTera(long size, int places) {
        // Divides in float arithmetic, rounds to the requested places with setPrecision, and
        // returns Float.toString, which always uses '.'. A long can hold at most 2^63 bytes, i.e.
        // 8388608 TB, so the value stays below the 10^7 point where Float.toString switches to
        // exponent notation.
        float f = ((float)size/(float)TERA);
        f = setPrecision(f, places);
        if(places == 0)
            return Integer.toString(Math.round(f));
        else
            return Float.toString(f);
    }


    /**
     * Rounds by scaling with 10^decimalPlace, rounding to int and dividing back. For example,
     * 1.23456f with 3 places gives 1234.56, rounded to 1235, then 1.235. Zero or negative places
     * leave the multiplier at 1 and round to a whole number. Math.round(float) returns an int, so
     * val times the multiplier has to fit in the int range.
     */
    public static final float setPrecision(float val, int decimalPlace) {

        int mul = 1;
        for (int i = 0; i < decimalPlace; i++)
            mul *= 10;
        int ires ;
        float res;

        ires = Math.round(val * mul);
        res =(float)ires / mul;
        return res;
    }

    private static final String sizeToMega(long size, int places) {
        // Same steps as sizeToTera with MEGA as divisor; 5242880 bytes gives 5.0 and the string
        // "5.0".
        float f = ((float)size/(float)MEGA);
        f = setPrecision(f, places);
        if(places == 0)
            return Integer.toString(Math.round(f));
        else
            return Float.toString(f);
    }


    private static final String sizeToGiga(long size, int places) {
        // Same steps as sizeToTera with GIGA as divisor; 1610612736 bytes gives 1.5 and the string
        // "1.5".
        float f = ((float)size/(float)GIGA);
        f = setPrecision(f, places);
        if(places == 0)
            return Integer.toString(Math.round(f));
        else
            return Float.toString(f);
    }


    private static final String sizeToKilo(long size, int places) {
        // Same steps as sizeToTera with KILO as divisor; 1536 bytes gives 1.5 and the string
        // "1.5".
        float f = ((float)size/(float)KILO);
        f = setPrecision(f, places);
        if(places == 0)
            return Integer.toString(Math.round(f));
        else
            return Float.toString(f);
    }


    /**
    * Formats the string to be fit for display
    *
    **/
    private static final String formatForDisplay(String in, int decPlaces) {
        // Parses the stripped number and reformats it with pattern "#.0" in the default locale. It
        // then adds a leading zero where the integer part is missing and pads the fraction with
        // zeros to decPlaces digits when decPlaces is at least 2.
        StringBuffer returnVal = new StringBuffer();
        char currentSeparator;
        String cS;
        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        currentSeparator = sym.getDecimalSeparator();
        cS = new StringBuffer().append(currentSeparator).toString();

        // A string that is only the separator, which stripZeros produces from "0.0", is turned
        // back into "0.0" so that Double.valueOf can parse it.
        if (in.equals(cS)) {
            in = new StringBuffer("0").append(cS).append('0').toString();
        }

        // The "#.0" pattern keeps exactly one fraction digit with DecimalFormat's default
        // half-even rounding. The three-place precision from setPrecision is therefore cut back
        // here: 1.25 becomes "1.2" and is later padded to "1.200".
        DecimalFormat fmt = new DecimalFormat("#.0");
        // Double.valueOf only accepts '.' as the separator, which matches what Float.toString
        // produces upstream.
        double val = (Double.valueOf(in)).doubleValue();
        String formatted = fmt.format(val);

        if (formatted == null || formatted.equals( ""))
            return "0";

        //If decimal is at the beginning
        if (formatted.substring(0,1).equals(cS)) {
            returnVal.append("0");
        }

        returnVal.append(formatted);

        if (formatted.substring(formatted.length()-1).equals(cS)) {
            returnVal.append("0");
        }

        // decVal counts the digits after the separator. For "1.5" with 3 places, decIndex is 1 and
        // decVal is 3-1-1=1, so two zeros are added, giving "1.500".
        if (decPlaces -1 > 0) {
            int decIndex = returnVal.toString().indexOf(cS);
            int decVal = returnVal.toString().length()-1-decIndex;

            if(decVal < decPlaces) {
                for (int i = decVal; i < decPlaces; i++)
                    returnVal.append("0");
            }
        }

        return returnVal.toString();
    }


    /**
     * Removes c from both ends but leaves inner occurrences, so stripCharacter("0100", '0') gives
     * "1". Null input returns null.
     */
    public static String stripCharacter(String str, char c) {
        if(str == null) return null;
        str = stripLeadingCharacter(str, c);
        str = stripTrailingCharacter(str, c);
        return str;
    }

    /**
     * Method to strip the leading character from a string.
     * Eg., stripLeadingCharacter(str, '0') 
     * will return returnVal is 10
     * from returnVal is 010
     * @param str
     * @param c
     * @return String
     */
    public static String stripLeadingCharacter(String str, char c) {
        if(str == null) return null;
        for (int i = 0; i < str.length(); i++) {
            if(str.charAt(i) != c) {
                return str.substring(i, str.length());
            }
        }
        // Reached only when every character equals c, e.g. "000" gives "".
        return "";
    }

    /**
     * Method to strip the trailing character of a string
     * Eg., stripTrailingCharacter(str, '0') 
     * will return returnVal is 1
     * from returnVal is 1000             
     * @param str
     * @param c
     * @return String
     */
    public static String stripTrailingCharacter(String str, char c) {
        if(str == null) return null;
        // Scans from the end; i is one past the character being tested, so substring(0, i) keeps
        // it.
        for (int i = str.length(); i > 0; i--) {
            if(str.charAt(i-1) != c) {
                return str.substring(0, i);
            }
        }
        return "";
    }

    /**
     * Returns a boolean saying whether the rule list page needs to be
     * displayed or not.
     * @return boolean. false - do not display rule list page. true - display.
     */
    
    public static boolean showRulesPage() {
        // Always false in web mode. Otherwise the stored "showRulesPage" preference is used,
        // defaulting to false when absent; a stored value that is not a Boolean causes a
        // ClassCastException.
        boolean show = false;
        if(!VISISCommon.getWeb()) {
            Object val = VPreferences.getUserPreferences(APP_NAME).get("showRulesPage");
            if(val != null) {
                show = ((Boolean)val).booleanValue();
            }
        }
        return show;
    }
    /**
     * This method should be used to read the layout orientation 
     * of the capability control from preferences.
     * @return int
     */
    public static int getCapabilityLayoutType() {
        // Defaults to 1 in web mode or when no "capOrientation" preference is stored; a stored
        // value must be an Integer.
        int layoutType = 1;
        if(!VISISCommon.getWeb()) {
            Object val = VPreferences.getUserPreferences(APP_NAME).get("capOrientation");
            if(val != null) {
                layoutType = ((Integer)val).intValue();
            }
        }
        return layoutType;
    }
    /**
     * This method should be used by all the users of 
     * capability selection component to read the user
     * preference on how the capability name has to be 
     * displayed.
     * @return boolean
     */
    public static boolean showCapabilityDisplayName() {
        // Defaults to true in web mode or when "showCapDisplayName" is unset; a stored value must
        // be a Boolean.
        boolean show = true;
        if(!VISISCommon.getWeb()) {
            Object val = VPreferences.getUserPreferences(APP_NAME).get("showCapDisplayName");
            if(val != null) {
                show = ((Boolean)val).booleanValue();
            }
        }
        return show;
    }

    /**
     * This method should be used to show the help document 
     * given the help file name.
     * @param helpFile help file name
     */
    public static void showDocument(String helpFile) {
        // The help id must be loaded before it is used as the prefix of the document name.
        loadHelpID();
        VRTSHelp.showDocument(helpId+helpFile);
    }

    /**
     * This method should be used to show the help document 
     * given the help file name.
     * @param helpFile help file name
     * @param parentDialog parent dialog
     */
    public static void showDocument(String helpFile, JDialog parentDialog) {
        // Same as the single-argument form, but the help viewer is parented to the given dialog.
        loadHelpID();
        VRTSHelp.showDocument(helpId+helpFile, parentDialog);
    }

    /**
     * Runs its body only while helpId is null. It first calls VRTSHelp.downloadQueuedContent and
     * then reads the id. If the VxVm entry point class cannot be loaded, helpId stays null, so the
     * next call repeats the download and the probe.
     */
    private static final void loadHelpID() {
        if(helpId == null) {
            VRTSHelp.downloadQueuedContent();
            //Read the help id only if the VxVm help entry point class is available
            try{
                // The probe throws ClassNotFoundException before VxVmHelpEntryPoint is touched
                // when the class is not on the classpath.
                Class.forName("vrts.vxvm.VxVmHelpEntryPoint");
                helpId = VxVmHelpEntryPoint.getHelpID();
            }catch (ClassNotFoundException e){
                return;
            }
        }
    }

    /**
     * Validate the diskgroup name and check if it is valid or not
     *
     * @return Boolean
     * @param source source component.Either messageFrame or top level window
     * @param givenPoolName
     */
    public static boolean validatePoolName(
            Component source, String givenPoolName) {
        // Checks, in order, that the trimmed name is non-empty, passes validateName and is shorter
        // than 32 characters. The first failure shows a warning dialog parented to source and
        // returns false. The name must be non-null because trim is called on it directly. For
        // example, "pool 1" is rejected by validateName because of its inner space.
        boolean ret = true;
        givenPoolName = givenPoolName.trim();
        if (givenPoolName.equals("")) {
            VOptionPane.showMessageDialog(
                source,
                AllocatorUMIResource.getUMIMessage(
                "WARNING.POOL_NAME_FIELD_MANDATORY"), 
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            if(!validateName(givenPoolName)) {
                VOptionPane.showMessageDialog(
                    source,
                    AllocatorUMIResource.getUMIMessage(
                        "WARNING.POOL_NAME_INVALID"), 
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }            
            // Names of 32 or more characters are rejected, so 31 characters is the longest
            // accepted.
            if (givenPoolName.length() >= 32) {
                VOptionPane.showMessageDialog(
                    source,
                    AllocatorUMIResource.getUMIMessage(
                        "WARNING.POOL_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"), 
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        return ret;
    }

    /**
     * Validate the volume name and check if it is valid or not
     *
     * @return Boolean
     * @param source source component.Either messageFrame or top level window
     * @param givenVolumeName
     */
    public static boolean validateVolumeName(
            Component source, String givenVolumeName) {
        // Same checks and order as validatePoolName, with the volume message keys; a 32-character
        // volume name is likewise rejected.
        boolean ret = true;
        givenVolumeName = givenVolumeName.trim();
        if (givenVolumeName.equals("")) {
            VOptionPane.showMessageDialog(
                source,
                AllocatorUMIResource.getUMIMessage(
                    "WARNING.VOL_NAME_FIELD_MANDATORY"), 
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            if(!validateName(givenVolumeName)) {
                VOptionPane.showMessageDialog(
                    source,
                    AllocatorUMIResource.getUMIMessage(
                        "WARNING.VOL_NAME_INVALID"), 
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }            
            if(givenVolumeName.length() >= 32){
                VOptionPane.showMessageDialog(
                    source,
                    AllocatorUMIResource.getUMIMessage(
                        "WARNING.VOLUME_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"), 
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return ret;
    }

    /**
     * Accepts a name only if its first non-blank character is a letter and validateName passes. A
     * blank or empty name makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    public static boolean validateUserTemplateName(String userTemplateName) {
        boolean isAlphaNum = false;
        char firstChar = userTemplateName.trim().charAt(0);
        if(Character.isLetter(firstChar)) {
            isAlphaNum = validateName(userTemplateName);
        }
        return isAlphaNum;
    }
    
    /**
     * Rejects any name that still contains a space after trimming, and any name for which
     * isAlphaNumeric returns false.
     */
    private static final boolean validateName(String name) {
        boolean valid = false;
        name = name.trim();
        if(name.indexOf(" ") != -1) {
            return valid;
        }
        if(!isAlphaNumeric(name)) {
            return valid;
        }
        valid = true;
        return valid;
    }

    /**
     * Returns true as soon as any character is a letter or digit. Names such as "a-b" or "#1"
     * therefore pass, and only strings with no letter or digit at all, such as "--", return false.
     */
    private static final boolean isAlphaNumeric(String stringName) {
        boolean alphaNum = false;
        stringName = stringName.toLowerCase();
        int length = stringName.length();
        for(int i=0; i<length; i++) {
            char c = stringName.charAt(i);
            alphaNum = Character.isLetterOrDigit(c);
            if(alphaNum) {
                return true;
            }
        }
        return alphaNum;
    }
    
    /**
     * Validates wheter the volume size is valid
     * @param source
     * @param volSize
     * @return boolean
     */    
    public static boolean validateVolumeSize(Component source, long volSize) {
        // Negative and zero sizes each get their own warning dialog; any positive size returns
        // true without a dialog.
        if(volSize < 0) {  
            VOptionPane.showMessageDialog(source,
            		AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_CANNOT_BE_LESS_THAN_ZERO"), 
            		AllocatorUMIResource.getProductName(),
            		VOptionPane.WARNING_MESSAGE);
            return false;
        } else if(volSize == 0) { 
            VOptionPane.showMessageDialog(source,
            		AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_MUST_BE_GREATER_THAN_ZERO"), 
            		AllocatorUMIResource.getProductName(),
            		VOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Returns the volume set object encompassing the volume details
     * @param vSetDA
     * @return vrts.salloc.volume.VolumeSetObject
     */
    public static VolumeSetObject getVolumeSetObject(IData vSetDA) {
        // Builds a VolumeSetObject from a volume-set object and its member volumes. It returns
        // null for objects that are not volume sets, or when an XError occurs. Each member with a
        // name and a positive size becomes a VolumeCreationData carrying its byte size, disk
        // group, storage pool ("" when none), region size and, when present, its vset_index. The
        // set is marked as allocator-owned when any included member passes isAllocatorVolume.
        VolumeSetObject volSet = null;
        try {
            boolean isVolSet = vSetDA.isA("vrts_vxvm_volume_set");
            if(!isVolSet) {
                return volSet;
            }
            String diskGroup = AllocatorHelper.getDiskGroupName(vSetDA);
            Property volSetNameProp = vSetDA.getProperty("Name");
            String volSetName = null;
            if(volSetNameProp != null) {
                Object val = volSetNameProp.getValue();
                if( val != null ) {
                    volSetName = val.toString();
                }
            }
            Vector vectVols = vSetDA.getChildren("vrts_vxvm_vset_volume");
            ArrayList volCreationData = new ArrayList();
            boolean allocVolSet = false;
            if(vectVols != null) {
                for (Iterator iter = vectVols.iterator();iter.hasNext();) {
                    VxObjID volObj = (VxObjID)iter.next();
                    IData volDA = vSetDA.getParentContainer().getObject(volObj);
                    Property volNameProp = volDA.getProperty("Name");
                    String volName = null;
                    if(volNameProp != null) {
                        Object val = volNameProp.getValue();
                        if(val != null) {
                            volName = val.toString();
                        }
                    }
                    String diskGroupName = AllocatorHelper.getDiskGroupName(volDA);
                    String spName = AllocatorHelper.getStoragePoolName(volDA);                    
                    if(spName == null) {
                        spName = "";
                    }
                    long size = 0;
                    Property sizeProp = volDA.getProperty("size");
                    if(sizeProp != null) {
                        Object val = sizeProp.getValue();
                        if(val != null) {
                            size = ((Uint64)val).longValue();
                        }
                    }
                    // The "size" property counts blocks; for example, 2048 blocks times 512 gives
                    // 1048576 bytes. The product is computed in long because size is a long.
                    size = size * AllocatorHelper.BLOCK_SIZE;
                    VolumeCreationData data = null;
                    // Members with a zero size or no name are skipped entirely, so they affect
                    // neither the list nor the allocator flag.
                    if(size > 0 && volName != null) {
                        long regionSize = AllocatorRequestHandler.getRegionSize(volDA);
                        data = new VolumeCreationData(size, volName, diskGroupName, spName, null);
                        data.setRegionSize(regionSize);
                        Property indexProp = volDA.getProperty("vset_index");
                        if(indexProp != null) {
                            Object val = indexProp.getValue();
                            if(val != null) {
                                int index = ((Int32)val).intValue();
                                data.setIndex(index);
                            }
                        }
                    }
                    if(data != null) {
                        volCreationData.add(data);
                        if(AllocatorHelper.isAllocatorVolume(volDA)) {
                            allocVolSet = true;
                        }
                    }
                } 
            }
            
            // The object is built even when no member qualified, with an empty creation list and
            // the flag false.
            volSet = new VolumeSetObject(volSetName, volCreationData, diskGroup, allocVolSet);
        } catch (XError e) {
            
        }
        return volSet;
    }
    
    /**
     * Tests the ALLOCATOR_VOLUME bit of the volume's "bits" value. For example, bits 5 (binary
     * 101) has it set and bits 4 does not. A missing property or value gives false, and a value
     * that is not Uint64 causes a ClassCastException.
     */
    public static boolean isAllocatorVolume(IData volDA) {
        boolean isAllocVol = false;
        
        Property allostringProp = volDA.getProperty("bits");
        if(allostringProp == null) { 
            return false;
        }
        Uint64 allocString = (Uint64)allostringProp.getValue();
        if(allocString == null) {
            return false;
        }
        
        if((allocString.longValue() & ALLOCATOR_VOLUME) == ALLOCATOR_VOLUME) {
            isAllocVol = true;
        }
        
        return isAllocVol;
    }    
    
    /**
     * True when the disk group has at least one storage-pool child; no children, null or an XError
     * give false.
     */
    public static boolean isAllocatorDG(IData dgDA) {
        boolean allocDG = false;
        try {
            Vector vectSPs = dgDA.getChildren("vrts_vxvm_storage_pool");
            if((vectSPs == null) || (vectSPs.size() == 0)) {
                return allocDG;
            }
        } catch (XError e) {
            return allocDG;
        }
        
        allocDG = true;
        
        return allocDG;
    }
    
    /**
     * True as soon as one member volume is an allocator volume. An empty or missing member list,
     * or an XError, gives false.
     */
    public static boolean isAllocatorVolumeSet(IData vSetDA) {
        
        boolean isAllocVolSet = false;
        
        try {
            Vector vectVols = vSetDA.getChildren("vrts_vxvm_vset_volume");
            if((vectVols == null) || (vectVols.size() <= 0)) {
                return isAllocVolSet;
            }            
            for (Iterator iter = vectVols.iterator();iter.hasNext();) {
                VxObjID vID = (VxObjID)iter.next();
                IData vol = vSetDA.getParentContainer().getObject(vID);
                if(AllocatorHelper.isAllocatorVolume(vol)) {
                    isAllocVolSet = true;
                    break;
                }
            }
        } catch (XError e) {
                    
        }
        
        return isAllocVolSet; 
    }
    
    /**
     * A disk under a storage pool counts as an allocator disk. Otherwise the disk's "bits" value
     * decides through the ALLOCATOR_RESERVED bit, and a missing property or value gives false.
     */
    public static boolean isAllocatorDisk(IData diskDA) {
        //A disk under a storage pool is an allocator disk
        boolean present = AllocatorHelper.isDiskPresentUnderSP(diskDA);
        if(present) {
            return present;
        }
        
        AllocatorHelper.getVolumeNameOfDisk(diskDA);
        
        Property allostringProp = diskDA.getProperty("bits");
        if(allostringProp == null) { 
            return false;
        }
        Uint64 allocString = (Uint64)allostringProp.getValue();
        if(allocString == null) {
            return false;
        }

        if((allocString.longValue() & ALLOCATOR_RESERVED) == ALLOCATOR_RESERVED) {
            return true;
        }
        
        return false;
    }

    /**
     * Judges a plex by its first base-volume parent: true only when that volume is an allocator
     * volume. A missing parent or an XError gives false.
     */
    public static boolean isAllocatorPlex(IData plexDA) {

        try {
            Vector vectPartVols = plexDA.getParents("vrts_vxvm_base_volume");
            if((vectPartVols == null) || (vectPartVols.size() <= 0)) {
                return false;
            }
            VxObjID volObj = (VxObjID)vectPartVols.get(0);
            IData volDA = plexDA.getParentContainer().getObject(volObj);
            if(volDA == null) {
                return false;
            }
            boolean isAllocator = isAllocatorVolume(volDA);
            return isAllocator;
        } catch (XError e) {
            return false;
        }
    }

    /**
     * Counts plex type values 2, 3 and 4 as mirrors. isPlexALog uses 0, 1 and 6, so the two sets
     * never overlap and other values such as 5 match neither.
     */
    public static boolean isPlexAMirror(IData plexDA) {
        Property typeProp = plexDA.getProperty("type");
        if(typeProp != null) {
            Object val = typeProp.getValue();
            if(val != null) {
                int type = ((Int32)val).intValue();
                if(type == 2 || type == 3 || type == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts plex type values 0, 1 and 6 as logs; a missing type property or value gives false.
     */
    public static boolean isPlexALog(IData plexDA) {
        Property typeProp = plexDA.getProperty("type");
        if(typeProp != null) {
            Object val = typeProp.getValue();
            if(val != null) {
                int type = ((Int32)val).intValue();
                if(type == 0 || type == 1 || type == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A task qualifies only if it has the AllocatorTaskTag property. It is then excluded only when
     * all seven bits of mask 0x7f000000 are set: flags 0x7f000001 give false, while 0x3f000000
     * gives true.
     */
    public static boolean isAllocatorTask(IData taskDA) {
        Property property = taskDA.getProperty("AllocatorTaskTag");
        if(property != null) {
            //A task whose domain flags are all set is not counted
            if ((taskDA.getFlags() & 0x7f000000L) ==
                0x7f000000L) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Judges a subdisk by its first disk parent through isAllocatorDisk; no parent or an XError
     * gives false.
     */
    public static boolean isAllocatorSubDisk(IData subDiskDA) {
        try {
            Vector vectPartVols = subDiskDA.getParents("vrts_vxvm_disk");
            if((vectPartVols == null) || (vectPartVols.size() <= 0)) {
                return false;
            }
            VxObjID volObj = (VxObjID)vectPartVols.get(0);
            IData diskDA = subDiskDA.getParentContainer().getObject(volObj);
            if(diskDA == null) {
                return false;
            }
            boolean isAllocator = isAllocatorDisk(diskDA);
            return isAllocator;
        } catch (XError e) {
            return false;
        }
    }
    
    /**
     * True when the disk has at least one disk-group parent; none, null or an XError gives false.
     */
    public static boolean isDiskPresentUnderDG(IData diskDA){
        try {
            Vector vectSPs = diskDA.getParents("vrts_vxvm_diskgroup");
            if((vectSPs == null) || (vectSPs.size() <= 0)) {
                return false;
            }
        } catch (XError e) {
            return false;
        }
        return true;
    }
    
    /**
     * Same test against storage-pool parents; isAllocatorDisk uses it as its first check.
     */
    public static boolean isDiskPresentUnderSP(IData diskDA){
        try {
            Vector vectSPs = diskDA.getParents("vrts_vxvm_storage_pool");
            if((vectSPs == null) || (vectSPs.size() <= 0)) {
                return false;
            }
        } catch (XError e) {
            return false;
        }
        return true;
    }    
    
    /**
     * A volume set counts as prepared when every member volume has at least one DCO-log child; the
     * loop stops at the first member without one. A null or empty member list counts as prepared,
     * while an XError counts as not prepared.
     */
    public static boolean isVolumeSetPrepared(IData vSet) {

        boolean prepared = true;
        
        try {
            Vector vectVols = vSet.getChildren("vrts_vxvm_vset_volume");
            if(vectVols == null) {
                return prepared;
            }
            
            for (Iterator iter = vectVols.iterator();iter.hasNext();) {
                VxObjID vol = (VxObjID)iter.next();
                IData volDA = vSet.getParentContainer().getObject(vol);
                Vector vectDCOLogs = volDA.getChildren("vrts_vxvm_dco_log");
                if((vectDCOLogs == null) || (vectDCOLogs.size() == 0)) {
                    prepared = false;
                    break;
                }
            }
        } catch (XError e) {
            prepared = false;
        }
        
        return prepared;
    }
    
    /**
     * Joins the selected disks' media names with commas, followed by the evacuated disks' names
     * each prefixed with "!". For example, selected [d1,d2] and evacuated [d3] give "d1,d2,!d3".
     * Null lists are treated as empty, and two empty lists give "". Elements must be LUNObjects.
     */
    public static String createAllocString(ArrayList selDisks, ArrayList evacDisks) {
        if(selDisks == null) {
            selDisks = new ArrayList();
        }

        if(evacDisks == null) {
            evacDisks = new ArrayList();
        }
        StringBuffer allocstring = new StringBuffer();
        if(selDisks.size() > 0 || evacDisks.size() > 0) {
            StringBuffer useList = null;
            for(int i =0; i<selDisks.size();i++) {
                LUNObject disk = (LUNObject)selDisks.get(i);
                if(useList == null) {
                    useList  = new StringBuffer();
                    useList.append(disk.getDmName());
                }else {
                    useList.append(",");
                    useList.append(disk.getDmName());
                }
            }
            for(int i =0; i<evacDisks.size();i++) {
                LUNObject disk = (LUNObject)evacDisks.get(i);
                if(useList == null) {
                    useList  = new StringBuffer();
                    useList.append("!").append(disk.getDmName());
                }else {
                    useList.append(",").append("!").append(disk.getDmName());
                }
            }
            if(useList != null) {
                // A comma is appended after the list and stripped again at the end, so the result
                // never ends with a comma.
                allocstring.append(useList).append(",");
            }
        }
        String allocString = allocstring.toString();
        if(allocString.endsWith(",")) {
            allocString = allocString.substring(0, allocString.length()-1);
        }
        return allocString;
    }
    
    /**
     * Combines the allof clause for the selected disks and the noneof clause for the excluded
     * ones, separated by a comma. For example, selected d1 and excluded d3 give allof( "DM" =
     * "d1"),noneof( "DM" = "d3"). Either clause is left out when its list is empty, and null is
     * returned when both are empty.
     */
    public static String generateStorageRule(ArrayList selDisks, ArrayList evacDisks) {
        
        ArrayList selDisksName = new ArrayList();
        ArrayList evacDisksName = new ArrayList();
        //Collect the disk media names
        if(selDisks != null) {
            for(Iterator iter = selDisks.iterator();iter.hasNext();) {
                LUNObject cDisk = (LUNObject)iter.next();
                selDisksName.add(cDisk.getDmName()); 
            }
        }
        
        if(evacDisks != null) {
            for(Iterator iter = evacDisks.iterator();iter.hasNext();) {
                LUNObject eDisk = (LUNObject)iter.next();
                evacDisksName.add(eDisk.getDmName()); 
            }            
        }
        //Create the rule string
        String storageRule = null;        
        String useStr = generateUseStorageRule(selDisksName);
        String evacStr = generateExcludeStorageRule(evacDisksName);
        StringBuffer storageRuleBuff = new StringBuffer();
        if(useStr != null) {
            storageRuleBuff.append(useStr);
            if(evacStr != null) {
                // The separating comma is added only when both clauses exist, so a single clause
                // never gains a stray comma.
                storageRuleBuff.append(",");
            }
        }
        if(evacStr != null) {
            storageRuleBuff.append(evacStr);
        }
        if(storageRuleBuff.length() > 0) {
            storageRule = storageRuleBuff.toString();
        }
        
        return storageRule;
    }
    
    /**
     * Removes from the caller's list, in place, every disk used by any member volume of the set.
     * An XError while reading members leaves the list as filtered up to that point.
     */
    public static void filterDisksOfVolumeSet(ArrayList disks, IData vSet) {
        try {
            Vector vectVols = vSet.getChildren("vrts_vxvm_vset_volume");
            if((vectVols != null) && (vectVols.size() > 0)) {
                for (Iterator iter = vectVols.iterator();iter.hasNext();) {
                    VxObjID volObj = (VxObjID)iter.next();
                    IData volDA = vSet.getParentContainer().getObject(volObj);
                    AllocatorHelper.filterDisksOfVolume(disks, volDA);
                }
            }
        }catch (XError e) {

        }
    }
    
    /**
     * Removes, in place, every disk in the list that shares a daName with a disk used by the
     * volume. Matching is by access name, not by LUNObject equality. The map serves only as a set
     * of used names.
     */
    public static void filterDisksOfVolume(ArrayList disks, IData volDA) {        
        ArrayList usedDisks = getDisksOfVolume(volDA);
        HashMap usedDisksMap = new HashMap();
        for (Iterator iter = usedDisks.iterator();iter.hasNext();) {
            LUNObject disk = (LUNObject)iter.next();
            usedDisksMap.put(disk.getDaName(), new Boolean(true));
        }
        ArrayList rDisks = new ArrayList();
        for (Iterator iter = disks.iterator();iter.hasNext();) {
            LUNObject disk = (LUNObject)iter.next();
            if(usedDisksMap.get(disk.getDaName()) != null) {
                rDisks.add(disk);
            }
        }        
        // Matches are collected first and removed afterwards, which avoids changing the list while
        // it is being iterated.
        disks.removeAll(rDisks);        
    }    
    
    
    /**
     * Returns the first base-volume parent of a log object. It returns null when there is none, or
     * after printing an XError to stderr.
     */
    public static IData getVolumeForLog(IData log){
        IData dataVolume = null;
        Vector volumes = null;
        try{
            volumes = log.getParents("vrts_vxvm_base_volume");
            if((volumes != null) && (volumes.size() > 0)){
                VxObjID volID = (VxObjID)volumes.get(0);
                dataVolume = log.getParentContainer().getObject(volID);
            }
        }catch(XError err){
            err.printStackTrace(System.err);
        }
        return dataVolume;
    }
    
    /**
     * Builds a new list of SelectedCapability objects, each made with the copy constructor. Each
     * one then receives a new parameter map whose entries are new Parameter objects built from the
     * originals, so the clone never shares the original map. A capability with no parameters gets
     * null, and a null input list returns null.
     */
    public static ArrayList cloneCapabilityList(ArrayList origList) {
        if(origList == null) {
            return null;
        }
        ArrayList newList = new ArrayList();
        for (Iterator iter = origList.iterator();iter.hasNext();) {
            SelectedCapability capability = (SelectedCapability) iter.next();
            SelectedCapability newSCap = new SelectedCapability(capability);
            HashMap newAllParams = null;
            HashMap allParams = capability.getAllParameters();
            if(allParams != null) {
                newAllParams = new HashMap();
                for (Iterator iter2 = allParams.keySet().iterator();iter2.hasNext();) {
                    String paramName = iter2.next().toString();
                    Parameter param = (Parameter) allParams.get(paramName);
                    Parameter newParam = new Parameter(param);
                    newAllParams.put(paramName, newParam);
                }
            }
            newSCap.setAllParameters(newAllParams);
            newList.add(newSCap);
        } 
        return newList;
    }
    
    public static void setBlockSize(int blockSize) {
        // Changes the global default for every caller, including the block-to-byte conversion in
        // getVolumeSetObject and the fallback in getBlockSize.
        BLOCK_SIZE = blockSize;
    }

    public static void setIdentity(JComponent comp, String compId) {
        ExtensionUtility.setIdentity(comp, compId);
    }

    /**
     * This method returns the blocksize of the given
     * container. The AgentAllocatorProvider will have 
     * the blocksize.
     */
    public static int getBlockSize(IContainer cont) {
        // Reads the device block size from the first allocator provider object in the container.
        // It falls back to BLOCK_SIZE when there is no provider, on XError, or when the property
        // is missing, not a Uint32, or zero. Both the provider class name and the property name
        // come from the properties bundle.
        String className = propBundle.getString("ALLOCATOR_PROVIDER_TYPE");
        IData agent = null;
        try{
            //Get the first object representing the ALLOCATOR Provider
            Vector data = cont.getObjects(className);
            if(data == null || data.size() == 0) {
                return BLOCK_SIZE;
            }
            agent = (IData) data.elementAt(0);
            if(agent == null) {
                return BLOCK_SIZE;
            }
        }catch(XError e){
            return BLOCK_SIZE;
        }
        //Now check for the device block size
        String blockSizeProp = propBundle.getString("DeviceBlockSize");
        Property blockSizeObj = agent.getProperty(blockSizeProp);
        if(blockSizeObj != null){
            Object ret = blockSizeObj.getValue();
            if(ret != null && ret instanceof Uint32){
                Uint32 val = (Uint32)ret;
                if(val.intValue() != 0){
                    return val.intValue();
                }
            }
        }        
        return BLOCK_SIZE;
    }
    
    /**
     * True when the container holds at least one object of the allocator provider type; none, null
     * or an XError gives false.
     */
    public static boolean isAllocatorContainer(IContainer cont) {
        boolean isAllocAgent = true;
        String className = propBundle.getString("ALLOCATOR_PROVIDER_TYPE");
        try{
            //Get the objects representing the ALLOCATOR Provider
            Vector data = cont.getObjects(className);
            if(data == null || data.size() == 0) {
                isAllocAgent = false;
            }
        }catch(XError e){
            isAllocAgent = false;
        }
        return isAllocAgent;
    }
    
    /**
     * Same test as isAllocatorContainer, using the attribute provider type.
     */
    public static boolean isAttributeContainer(IContainer container) {
        boolean isAttributeAgent = true;
        String className = propBundle.getString("ATTRIBUTE_PROVIDER_TYPE");
        try{
            Vector data = container.getObjects(className);
            if(data == null || data.size() == 0) {
                isAttributeAgent = false;
            }
        }catch(XError e){
            isAttributeAgent = false;
        }
        return isAttributeAgent;
    }
    
    /**
     * Checks the container of every agent in the domain and keeps those holding an attribute
     * provider. An XError for one agent is printed to stdout and only skips that agent. A null id
     * array gives an empty Vector.
     */
    public static Vector getAttributeContainers(IContainer domainCont) {
        Vector attCont = new Vector();
        Object[] ids = domainCont.getAgentIdsInDomain();
        if(ids == null) return new Vector();
        for (int i = 0; i < ids.length; i++) {
            GUID agentId = (GUID)ids[i];
            try {
                //Get the agent container from the domain container
                IContainer endCont = domainCont.getAgentContainerFromDomain(agentId);
                if(isAttributeContainer(endCont)) {
                    attCont.add(endCont);
                }
            } catch (XError e) {
                e.printStackTrace(System.out);
            }
        }
        return attCont;
    }
    
    /**
     * Collects the log kinds already present on a volume. A volume type of 1 adds RAID5_LOG, and
     * any DCO-log child adds DCO_LOG. Child plexes of type 1 add DRL_LOG and those of type 6 add
     * DCM_LOG. Each lookup has its own try block, so an XError in one still lets the others
     * contribute.
     */
    public static HashSet getExistingLogs(IData volDA) {
        HashSet logList = new HashSet();
        
        Property typeProp = volDA.getProperty("type");
        if(typeProp != null) {
            Object val = typeProp.getValue();
            if(val != null) {
                int type = ((Int32)val).intValue();
                if(type == 1) {
                    logList.add(EnumPlexType.RAID5_LOG);
                }
            }
        }
        
        try {
            Vector vectDCOLog = volDA.getChildren("vrts_vxvm_dco_log");
            if((vectDCOLog != null) && (vectDCOLog.size() > 0)) {
                logList.add(EnumPlexType.DCO_LOG);
            }
        } catch (XError e) {
        }
        
        try {
            Vector vectPlexes = volDA.getChildren("vrts_vxvm_plex");
            if(vectPlexes != null) {
                // The plex ids are resolved into objects in one container call before their "type"
                // values are read.
                Vector plexes = volDA.getParentContainer().getObjects(vectPlexes);
                ArrayList plexList = new ArrayList();
                for (Iterator iter = plexes.iterator();iter.hasNext();) {
                    IData plex = (IData)iter.next();
                    Property property = plex.getProperty("type");
                    if(property != null) {
                        Object val = property.getValue();
                        if(val != null) {
                            int type = ((Int32)val).intValue();
                            if(type == 1) {
                                logList.add(EnumPlexType.DRL_LOG);
                            }
                            if(type == 6) {
                                logList.add(EnumPlexType.DCM_LOG);
                            }
                        }
                    }
                }
            }
        }catch(XError e) {
        }
        return logList;
    }
    
    /**
     * Maps the existing logs to the kinds that may still be added. The checks run in priority
     * order RAID5, then DCO, then DCM, then DRL, and the first match decides. For example,
     * existing {DRL_LOG, DCO_LOG} allows only DCO_LOG. A null or empty set allows DCO and DRL,
     * while a set holding none of the four kinds returns an empty set.
     */
    public static HashSet getAllowedLogs(HashSet existingLogList) {
        HashSet allowedList = new HashSet(); 
        if(existingLogList == null || existingLogList.size() == 0) {
            allowedList.add(EnumPlexType.DCO_LOG);
            allowedList.add(EnumPlexType.DRL_LOG);
        }else {
            if(existingLogList.contains(EnumPlexType.RAID5_LOG)) {
                //If there is a raid5 log then raid5 and DCO logs are allowed
                allowedList.add(EnumPlexType.RAID5_LOG);                
                allowedList.add(EnumPlexType.DCO_LOG);
            }else if(existingLogList.contains(EnumPlexType.DCO_LOG)) {
                //If there is a DCO log then only a DCO log is allowed
                allowedList.add(EnumPlexType.DCO_LOG);
            }else if(existingLogList.contains(EnumPlexType.DCM_LOG)) {
                //If there is a DCM log then only a DCO log is allowed
                allowedList.add(EnumPlexType.DCO_LOG);
            }else if(existingLogList.contains(EnumPlexType.DRL_LOG)) {
                allowedList.add(EnumPlexType.DRL_LOG);
            }
        }
        return allowedList;
    }
    
}// end class
