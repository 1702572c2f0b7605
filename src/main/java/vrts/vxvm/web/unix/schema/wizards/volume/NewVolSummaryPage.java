/*
 * Builds the read-only summary shown as the last step of the new-volume wizard, before the user
 * finishes it. Every value comes from the session map that showing stores, read through
 * CreateVolumeWizardHandler. The volume creation data is also fetched there, so showing must run
 * before toString or getScriptForOnFinish. toString writes an HTML table holding one textarea of
 * plain-text lines: volume basics, then either capability and disk choices or layout details, then
 * cache volume settings, then file system and mount options. getScriptForOnFinish emits a
 * JavaScript finish hook that alerts with any licence message for the chosen disk group.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Keeps no wizard answers of its own; it only reflects the session state set by showing and the
 * locale set by init.
 */
public class NewVolSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "NewVolSummaryPage";
    /**
     * Supplies the locale for every resource lookup; it is set in init and used by nearly every
     * method.
     */
    private CommonEnvironment environment;
    /**
     * Holds the map from the latest showing call and stays null until then, so rendering before
     * showing fails.
     */
    private HashMap sessionData;
    /**
     * Only the presence of the FsPresent key is checked here, to decide whether the file system
     * section is written; its value is ignored.
     */
    private HashMap configData;
    /**
     * Read in showing and used only for the capability list in getSelectedCapabilitiesString.
     */
    private VolumeCreationData   volumeData;
    /**
     * Used for the capability label and the COMMA separator, while other labels come from
     * VxVmSchemaHandler.resource.
     */
    private ResourceBundle  bundle;

    public void init(List probs, List params, HashMap configData,
						CommonEnvironment environment) {
		this.configData = configData;
		Debug.write(this, "In init of NewVolSummaryPage");
        this.environment = environment;
        // The bundle locale is fixed at init time, so a later change of locale in the environment
        // does not reach these labels.
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle", this.environment.getCurrentLocaleID());
		Debug.write(this, "Done init of NewVolSummaryPage");
    }

    /**
     * Always called from toString, whatever the allocation branch, so the four cache volume lines
     * appear in every summary; the name and size are escaped, while the two boolean flags are
     * printed as is.
     */
    private final void showCacheVolProperties(JspWriter out)
		throws IOException {
        String cacheVolumeText = VxVmSchemaHandler.resource.getText("CacheVol",
        	environment.getCurrentLocaleID());
        String sizeText = VxVmSchemaHandler.resource.getText("CVSize",
        	environment.getCurrentLocaleID());
        String nameText = VxVmSchemaHandler.resource.getText("CVName",
        	environment.getCurrentLocaleID());
        String autogrowText = VxVmSchemaHandler.resource.getText("CVAutogrow",
        	environment.getCurrentLocaleID());

		out.write(cacheVolumeText + " : " +
				CreateVolumeWizardHandler.isCacheVolume(sessionData) + '\n');
		out.write(nameText + " : " +
				escapeHtml(CreateVolumeWizardHandler.getCacheVolumeName(sessionData)) + '\n');
		out.write(sizeText + " : " +
				escapeHtml(CreateVolumeWizardHandler.getCacheVolumeSize(sessionData)) + '\n');
		out.write(autogrowText + " : " +
				CreateVolumeWizardHandler.isAutogrowEnable(sessionData) + '\n');
	}

    /**
     * Writes label-plus-value lines ended by '\n' inside one textarea, so the layout depends on
     * newlines rather than HTML tags. The order of sections is fixed, and optional lines are
     * skipped when their session flag is off.
     */
    public void toString(JspWriter out)  throws IOException {
        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyText width=\"40%\" height=22>");	
		out.write(VxVmSchemaHandler.resource.getText(
			"NewVolSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText>");
		// Because the textarea is readonly and all session text is escaped, the summary can be
		// read but not submitted back as edited data.
		out.write("<textarea name=summary cols=60 rows=15 readonly>");
		out.write(VxVmSchemaHandler.resource.getText(
			"NewVolAttributesPage_VOLUME_NAME", environment.getCurrentLocaleID())
			+ escapeHtml(CreateVolumeWizardHandler.getVolName(sessionData))+'\n');
		out.write(VxVmSchemaHandler.resource.getText(
			"NewVolAttributesPage_VOLUME_SIZE", 
			environment.getCurrentLocaleID()) 
            + escapeHtml(CreateVolumeWizardHandler.getVolSize(sessionData))+'\n');
    	// The comment line is written only when the stored comment is non-empty, so an empty
    	// comment leaves no blank label.
    	if(CreateVolumeWizardHandler.getComment(sessionData).length() > 0) {
            out.write(VxVmSchemaHandler.resource.getText(
				"NewVolAttributesPage_COMMENT", environment.getCurrentLocaleID())
				+ escapeHtml(CreateVolumeWizardHandler.getComment(sessionData))+'\n');
    	}
		// Capability-based allocation replaces the whole layout section: columns, stripe unit,
		// mirrors, mirror/stripe-across and the option flags are printed only in the else branch.
		if(CreateVolumeWizardHandler.getIsAlloc(sessionData)) {
            out.write(bundle.getString("SELECTED_CAPABILITIES") 
                + ' ' + escapeHtml(getSelectedCapabilitiesString()) + '\n');
			// Unlike the else branch, this branch prints the disk list without mirror-across or
			// stripe-across lines.
			if (CreateVolumeWizardHandler.getIsSelDisk(sessionData))
				out.write(VxVmSchemaHandler.resource.getText("NewVolSummaryPage_SELECTED_DISKS",
					environment.getCurrentLocaleID()) + joinStringVector(
					CreateVolumeWizardHandler.getSelDisks(sessionData), ", ") + '\n');
		} else {
			out.write(VxVmSchemaHandler.resource.getText(
				"NewVolAttributesPage_LAYOUT", environment.getCurrentLocaleID())
				+ escapeHtml(CreateVolumeWizardHandler.getLayoutType(sessionData))+'\n');
			// Compared as a raw integer; any value other than the three checked ones skips the
			// column and stripe unit lines.
			int layout = CreateVolumeWizardHandler.getLayout(sessionData);
			// layouts that carry column and stripe unit settings
			if (layout == 2 ||
				layout == 1 ||
				layout == 4) {
				out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage_COLUMNS",	environment.getCurrentLocaleID())
					+ CreateVolumeWizardHandler.getSelColumns(sessionData)+'\n');
				out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage_STRIPE_UNIT_SIZE",
					environment.getCurrentLocaleID())
					+ CreateVolumeWizardHandler.getStripeUnitSize(sessionData)
					+ VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
					environment.getCurrentLocaleID()) + '\n');
			}
        	// The mirror count is shown only when mirroring is on.
        	if(CreateVolumeWizardHandler.
				getMirrored(sessionData)) {
                out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage2_TOTAL_MIRRORS",
					environment.getCurrentLocaleID())
					+ CreateVolumeWizardHandler.getSelMirrors(sessionData)+'\n');
        	}
    		// Mirror-across and stripe-across are printed only inside the selected-disk case,
    		// since they describe how the chosen disks are spread.
    		if(CreateVolumeWizardHandler.getIsSelDisk(sessionData)) {
    	        out.write(VxVmSchemaHandler.resource.getText(
					"NewVolSummaryPage_SELECTED_DISKS", 
					environment.getCurrentLocaleID()) + joinStringVector(
					CreateVolumeWizardHandler.getSelDisks(sessionData), ", ") + '\n');
    			int mirrorAcross = CreateVolumeWizardHandler.getMirrorAcross(sessionData);
    			int stripeAcross = CreateVolumeWizardHandler.getStripeAcross(sessionData);
    			// 200 means no mirror-across preference
    			if(mirrorAcross != 200) {
    	            out.write(VxVmSchemaHandler.resource.getText(
						"AMWSummaryPage_MIRROR_ACROSS",
						environment.getCurrentLocaleID())
						+ getMirrorAcrossText(mirrorAcross) + '\n');
    			}
    			// 100 means no stripe-across preference
    			if(stripeAcross != 100) {
    	            out.write(VxVmSchemaHandler.resource.getText(
						"AMWSummaryPage_STRIPE_ACROSS",
						environment.getCurrentLocaleID())
						+ ' ' + getStripeAcrossText(stripeAcross) +'\n');
    			}
    		}
    		// Each of these flags adds a label with the localized YES text when set; a flag that
    		// is off writes nothing, not a NO line.
    		if(CreateVolumeWizardHandler.getLogging(sessionData)) {
    	        out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage2_ENABLE_LOG",
					environment.getCurrentLocaleID()) 
					+ VxVmSchemaHandler.resource.getText("YES",
					environment.getCurrentLocaleID()) + '\n');
    		}
    		if(CreateVolumeWizardHandler.getFastResync(sessionData)) {
    	        out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage2_ENABLE_FASTRESYNC",
					environment.getCurrentLocaleID()) 
					+ VxVmSchemaHandler.resource.getText("YES",
					environment.getCurrentLocaleID()) + '\n');
    		}
    		if(CreateVolumeWizardHandler.getInitZero(sessionData)) {
    	        out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage2_INIT_ZERO",
					environment.getCurrentLocaleID()) 
					+ VxVmSchemaHandler.resource.getText("YES",
					environment.getCurrentLocaleID()) + '\n');
    		}
			if(CreateVolumeWizardHandler.getNoLayered(sessionData)) {
    	        out.write(VxVmSchemaHandler.resource.getText(
					"NewVolAttributesPage2_NO_LAYERED",
					environment.getCurrentLocaleID()) 
					+ VxVmSchemaHandler.resource.getText("YES",
					environment.getCurrentLocaleID()) + '\n');
    		}
		}
		showCacheVolProperties(out);
		// Everything below this check, file system type through extra mount options, is written
		// only when configData holds FsPresent.
		if (configData.get("FsPresent") != null) {
			String fsType = "";
			// fsType stays empty when no CreateFsOption map or FsType entry exists, and then
			// neither the ufs nor the vxfs option branch below matches.
			HashMap fsTypeInfo = (HashMap) sessionData.get("CreateFsOption");
			if(fsTypeInfo != null && fsTypeInfo.get("FsType") != null) {
				fsType =fsTypeInfo.get("FsType").toString();
            	// The leading newline leaves a blank line between the volume settings and the file
            	// system details.
            	out.write("\n" + VxVmSchemaHandler.resource.getText(
					"FS_TYPE", environment.getCurrentLocaleID()) + escapeHtml(fsType) + '\n');
			}
			HashMap mountInfo = (HashMap) sessionData.get("MountOption");
			if (mountInfo != null && mountInfo.get("MountPoint") != null) {
				String mountPoint = (String) mountInfo.get("MountPoint");
				out.write(VxVmSchemaHandler.resource.getText("FS_MOUNT_POINT", environment.getCurrentLocaleID())
					+ escapeHtml(mountPoint) + '\n');
			}
			// The mount-at-boot and fsck-pass lines are shown only when AddToFileSysTable is true;
			// with no MountOption map both are skipped.
			Boolean addToFileSysTable = mountInfo != null ? (Boolean) mountInfo.get("AddToFileSysTable") : null;
			if (addToFileSysTable != null && addToFileSysTable.booleanValue() == true) {
				Boolean mountAtBoot = (Boolean) mountInfo.get("MountAtBoot");
				if (mountAtBoot != null && mountAtBoot.booleanValue() == true) {
					out.write(VxVmSchemaHandler.resource.getText("FS_MOUNT_AT_BOOT", environment.getCurrentLocaleID())
						+ mountAtBoot + '\n');
				}
				// An fsck pass ends with two newlines, which sets the detail options apart from
				// the lines above.
				String fsckPass = (String) mountInfo.get("FsckPass");
				if (fsckPass != null && fsckPass.length() > 0) {
					out.write(VxVmSchemaHandler.resource.getText("FS_FSCK_PASS", environment.getCurrentLocaleID())
						+ escapeHtml(fsckPass) + "\n\n");
				}
			}
			// Builds one comma-separated option string from the detail map. For example, vxfs with
			// ClearDataExtent true, CachePolicy "closesync" and no HonorSetUid gives "blkclear",
			// then "blkclear,mincache=closesync", then "blkclear,mincache=closesync,nosuid".
			HashMap mountDetailInfo = (HashMap) sessionData.get("MountDetailOption");
			if (mountDetailInfo != null) {
				out.write(VxVmSchemaHandler.resource.getText("FS_MOUNT_DETAIL_OPTIONS", environment.getCurrentLocaleID())
					+ '\n');
                // Stays empty until some option has been added; once set to "," it is kept, so
                // every later option is preceded by a comma.
                String separator = "";
				String tempExtraOptions = (String) mountDetailInfo.get("ExtraOptions");
                String tempOptions = "";
				// For ufs, a missing or false SupportLargeFiles yields "nolargefiles", so one of
				// the two words is always present.
				if (fsType.equals("ufs")) {
					Boolean supportLargeFiles = (Boolean) mountDetailInfo.get("SupportLargeFiles");
					if (supportLargeFiles != null && supportLargeFiles.booleanValue() == true) {
						tempOptions = tempOptions + separator + "largefiles";
					} else {
						tempOptions = tempOptions + separator + "nolargefiles";
					}
				} else if (fsType.equals("vxfs")) {
					Boolean clearDataExtent = (Boolean) mountDetailInfo.get("ClearDataExtent");
					if (clearDataExtent != null && clearDataExtent.booleanValue() == true) {
						if (tempOptions.length() > 0) {
							separator = ",";
						}
						tempOptions = tempOptions + separator + "blkclear";
					}
					Boolean disableAccessTimeLogging = (Boolean) mountDetailInfo.get("DisableAccessTimeLogging");
					if (disableAccessTimeLogging != null && disableAccessTimeLogging.booleanValue() == true) {
						if (tempOptions.length() > 0) {
							separator = ",";
						}
						tempOptions = tempOptions + separator + "noatime";
					}
					String cachePolicy = (String) mountDetailInfo.get("CachePolicy");
					// Policies whose value is "Default" are left out, so only explicit choices
					// reach the option string.
					if (cachePolicy != null && !cachePolicy.equals("Default")) {
						if (tempOptions.length() > 0) {
							separator = ",";
						}
						tempOptions = tempOptions + separator + "mincache=" + cachePolicy;
					}
					String ioErrorPolicy = (String) mountDetailInfo.get("IOErrorPolicy");
					if (ioErrorPolicy != null && !ioErrorPolicy.equals("Default")) {
						if (tempOptions.length() > 0) {
							separator = ",";
						}
						tempOptions = tempOptions + separator + "ioerror=" + ioErrorPolicy;
					}
					String osyncPolicy = (String) mountDetailInfo.get("OsyncPolicy");
					if (osyncPolicy != null && !osyncPolicy.equals("Default")) {
						if (tempOptions.length() > 0) {
							separator = ",";
						}
						tempOptions = tempOptions + separator + "convosync=" + osyncPolicy;
					}
					Boolean disableQuickIO = (Boolean) mountDetailInfo.get("DisableQuickIO");
				    // Quick I/O options depend on the OS type value from the disk group; without a
				    // disk group neither "noqio" nor "cio" is added.
				    VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
				    if(dg != null) {
						int dgFlag = VxVmLibCommon.getOSType(dg.getIData());
						// "noqio" is added for any OS type value except 5 when DisableQuickIO is
						// true.
						if(5 != dgFlag) {
							if (disableQuickIO != null && disableQuickIO.booleanValue() == true) {
								if (tempOptions.length() > 0) {
									separator = ",";
								}
								tempOptions = tempOptions + separator + "noqio";
							}
						}
						// With value 6 both checks pass, so DisableQuickIO true appends
						// "noqio,cio".
						if(6 == dgFlag) {
							if (disableQuickIO != null && disableQuickIO.booleanValue() == true) {
								if (tempOptions.length() > 0) {
									separator = ",";
								}
								tempOptions = tempOptions + separator + "cio";
							}
						}
					}
				}
				// The setuid choice is read from the MountOption map, not the detail map, and
				// "nosuid" is written whenever it is absent or false, so the option line is never
				// empty.
				Boolean honorSetUid = mountInfo != null ? (Boolean) mountInfo.get("HonorSetUid") : null;
				if (honorSetUid != null && honorSetUid.booleanValue() == true) {
					if (tempOptions.length() > 0) {
						separator = ",";
					}
					tempOptions = tempOptions + separator + "suid";
				}
				else {
					if (tempOptions.length() > 0) {
						separator = ",";
					}
					tempOptions = tempOptions + separator + "nosuid";
				}
				// The options are escaped as a whole; the separators added above are plain commas,
				// which escaping leaves unchanged.
				out.write(escapeHtml(tempOptions) + '\n');
				String extraOption = "";
				// Extra options are trimmed and printed on their own labelled line only when
				// something is left after trimming.
				if (tempExtraOptions != null) {
					tempExtraOptions = tempExtraOptions.trim();
					if (tempExtraOptions.length() > 0) {
						out.write(VxVmSchemaHandler.resource.getText("FS_EXTRA_OPTIONS", environment.getCurrentLocaleID())
							+ escapeHtml(tempExtraOptions) + '\n');
					}
				}
			}
		}

        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
    }

    /**
     * Names the function defined by getScriptForOnFinish; the two must stay in step, or the finish
     * handler calls an undefined function.
     */
    public String getFunctionSignatureForOnFinish() {
		return("checkSFLite()");
	}

    /**
     * The licence text is placed in a JavaScript variable at page build time, and the generated
     * function alerts only when that text is non-empty. It always returns true, so finishing goes
     * ahead whether or not a message was shown.
     */
    public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
    	StringBuffer sb = new StringBuffer();
		String aStr = "";
	    VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
	    if(dg != null) {
			aStr = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
			// Newlines are turned into spaces because a raw line break inside the double-quoted
			// JavaScript literal below would break the script.
			aStr = aStr.replaceAll("\n", " ");
		}
		sb.append("var msg = \"" + aStr + "\";");
   		sb.append("function checkSFLite() {");
   		sb.append("   if (msg.length > 0) {");
   		sb.append("           alert(msg);");
   		sb.append("   }");
   		sb.append("   return true;");
    	sb.append("}");
    	return(sb.toString());
	}

    /**
     * Maps the mirror-across codes 201 to 204 to the controller, tray, target and enclosure texts,
     * and any other code to the not-specified text.
     */
    private final String getMirrorAcrossText(int mirrorAcross) {
		switch(mirrorAcross) {
			case 201:
        		return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_CONTROLLER",
					environment.getCurrentLocaleID()));
        	case 202:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_TRAY",
					environment.getCurrentLocaleID()));
        	case 203:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_TARGET",
					environment.getCurrentLocaleID()));
        	case 204:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_ENCLOSURE",
					environment.getCurrentLocaleID()));
        	default:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_NOT_SPECIFIED",
					environment.getCurrentLocaleID()));
		}	
	}

    /**
     * Same mapping as getMirrorAcrossText, but for the stripe-across codes 101 to 104.
     */
    private final String getStripeAcrossText(int stripeAcross) {
		switch(stripeAcross) {
			case 101:
		        return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_CONTROLLER",
					environment.getCurrentLocaleID()));
        	case 102:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_TRAY",
					environment.getCurrentLocaleID()));
        	case 103:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_TARGET",
					environment.getCurrentLocaleID()));
        	case 104:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_ENCLOSURE",
					environment.getCurrentLocaleID()));
        	default:
				return(VxVmSchemaHandler.resource.getText(
					"AMWDiskSelectionPage_NOT_SPECIFIED",
					environment.getCurrentLocaleID()));
		}	
	}

    /**
     * Returns the not-specified text for a null or empty vector; otherwise each element is escaped
     * before joining. For example, ["d1","d2"] with ", " first builds "d1, d2, ".
     */
    private final String joinStringVector(Vector strings, String delimiter) {
		String joinedString = "";
    	if(strings == null || strings.size() == 0) {
			return(VxVmSchemaHandler.resource.getText(
				"AMWDiskSelectionPage_NOT_SPECIFIED",
				environment.getCurrentLocaleID()));
		}
		for(int i = 0; i < strings.size(); i++) {
			joinedString = joinedString + escapeHtml(strings.elementAt(i).toString())
							+ delimiter;
		}
		// Strips the trailing delimiter added after the last element, so "d1, d2, " becomes "d1,
		// d2".
		int lastIndex = joinedString.lastIndexOf(delimiter);
		if(lastIndex == -1)
			return(joinedString);
		else
			return(joinedString.substring(0, lastIndex));
	}

    /**
     * Every session value shown on this page goes inside a textarea, so it is escaped first. This
     * stops text such as "</textarea>" from ending the field early. String.valueOf prints a null
     * as "null" instead of throwing. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Writes one line per capability as its display name, with the parameters in parentheses when
	 * any exist. The result is returned unescaped, and the caller escapes it.
	 */
	private final String getSelectedCapabilitiesString() {
        ArrayList capabilityList = volumeData.getCapabilityList();
        StringBuffer buff = new StringBuffer();
        if(capabilityList != null) {
            for(SelectedCapability capability :(ArrayList<SelectedCapability>)capabilityList) {
                buff.append(capability.getDisplayName());
                HashMap paramMap = capability.getAllParameters();
                if(paramMap != null && paramMap.size() > 0) {
                    Set keySet = paramMap.keySet();
                    buff.append("(");
		            for(Iterator i = keySet.iterator(); i.hasNext();) {
			            // Each Parameter is appended through its string form and followed by the
			            // bundle's COMMA text.
			            buff.append((Parameter)paramMap.get(i.next())).
                            append(bundle.getString("COMMA"));
                    }
                    // Removes one character after the last parameter, so that text is dropped only
                    // when COMMA is a single character.
                    buff.deleteCharAt(buff.length() - 1);            
                    buff.append(")");
                }
                buff.append("\n");
            }
            // The newline after the last capability is removed only for a non-empty list, since
            // deleteCharAt on an empty buffer would throw.
            if(capabilityList.size() > 0)
                buff.deleteCharAt(buff.length() - 1);
        }
        return buff.toString();
    }
	
    public String getPageId() {
	return PAGE_ID;
    }

    public String getDescription() {
		return("");
    }

    /**
     * Must run before rendering: it stores the session map that every summary lookup reads and
     * caches the volume creation data taken from it.
     */
    public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		volumeData = CreateVolumeWizardHandler.getVolumeData(this.sessionData);
    }

    /**
     * Returns the same map that showing stored, not a copy, or null if showing has not run.
     */
    public HashMap getSessionData() {
		return sessionData;
    }

    public String getTitle() {
		return(VxVmSchemaHandler.resource.getText("NewVolSummaryPage_TITLE",
			environment.getCurrentLocaleID()));
    }

    /**
     * Only the button ID "NextButton" gets a distinct status value, by exact string match; a null
     * ID throws because equals is called on it.
     */
    public long getButtonStatus(String buttonId) {
		if (buttonId.equals("NextButton")) {
	    	return 4;
		} else {
	    	return 1L;
		}
    }

    /**
     * The help key is the same string as PAGE_ID.
     */
    public String onHelp() {
		return "NewVolSummaryPage";
    }
}
