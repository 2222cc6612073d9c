/*
 * Holds the element and XML attribute names used to build the event XML, which the converters in
 * this package read instead of spelling the names out. Several fields share a value: NAME,
 * EVENT_NAME and PROCESS_INSTANCE_NAME are all "name", so the meaning of such an element depends
 * on its parent.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

public class Constants
{
  /**
   * Private so the class serves only as a holder of static fields.
   */
  private Constants()
  {
  }
  
  public static String ATTRIBUTES = "attributes";
  
  public static String ATTR = "attr";
  
  public static String IS_REPEATING = "is_repeating";
  
  public static String NAME = "name";
  
  public static String INDEX = "index";
  
  public static String BUSINESS_OBJECTS = "business_objects";
  
  public static String BUSINESS_OBJECT = "business_object";
  
  public static String ASPECTS = "aspects";
  
  public static String ASPECT = "aspect";
  
  public static String DOCUMENTS = "documents";
  
  public static String DOCUMENT = "document";
  
  public static String FOLDERS = "folders";
  
  public static String FOLDER = "folder";
  
  public static String RELATIONS = "relations";
  
  public static String RELATION = "relation";
  
  public static String TYPE = "type";
  
  /**
   * URNs are written under the XML attribute name "id", so id attributes in the output hold URNs.
   */
  public static String URN = "id";

  /**
   * BAMAction looks up the event converter with the EVENT field of
   * com.emc.xcp.runtime.model.Constants, which it imports, not with this field.
   */
  public static String EVENT = "business_event";
  
  public static String APPLICATION_NAME = "application_name";
  
  public static String NAMESPACE = "application_namespace";
  
  public static String EVENT_DATE = "date_created";
  
  public static String EVENT_NAME = "name";
  
  public static String EVENT_FQN = "event_fqn";
  
  public static String PROCESS_EXECUTION_DATA_ROOT = "execution_data";

  public static String PROCESS_BUSINESS_DATA_ROOT = "business_data";
  
  public static String PROCESS_PACKAGES = "packages";
  
  public static String PROCESS_PACKAGE = "package";
  
  public static String PROCESS_PACKAGE_NAME = "package_name";
  
  public static String PROCESS_PACKAGE_TYPE = "package_type";
  
  public static String PROCESS_VARIABLES = "variables";
  
  public static String PROCESS_VARIABLE = "variable";
  
  public static String PROCESS_VARIABLE_NAME = "variable_name";    
  
  public static String PROCESS_VARIABLE_VALUE = "variable_value";  
  
  public static String CONTEXT_DATA = "context_data";
  
  public static String PROCESS_ID = "process_id";
  
  public static String PROCESS_NAME = "process_name";
  
  public static String PROCESS_INSTANCE_ID = "process_instance_id";
  
  public static String PROCESS_ACTIVITY_ID = "activity_id";
  
  public static String PROCESS_ACTIVITY_NAME = "activity_name";      
  
  public static String PROCESS_ACTIVITY_SEQNO = "activity_seqno"; 
  
  public static String PROCESS_ACTIVITY_TYPE = "activity_type";
  
  public static String EVENT_TYPE = "event_type";
  
  public static final String PROCESS_INSTANCE_NAME = "name";
  
  public static final String PROCESS_INSTANCE_CREATOR = "creator";
  
  public static final String PROCESS_INSTANCE_START_DATE = "start_date";
}
