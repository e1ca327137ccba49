/*
 * Holds the application configuration message and acts as its own protostuff schema, so one class
 * both stores the data and knows how to encode it. The shared INSTANCE is handed out as the
 * schema. mergeFrom reads tagged fields into a target object, and writeTo emits each non-null
 * field under its number. The nested server, promotion, version, support and SMS sections are read
 * and written through their own classes' schemas. readExternal and writeExternal route Java
 * serialization through the same two methods via GraphIOUtil, so both paths share one format.
 */
package app.api;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class AppConfig
  implements Message<AppConfig>,Schema<AppConfig>,Externalizable
{

    /**
     * Shared instance returned as the schema; the schema methods write into their message argument
     * rather than into this, so using it as a schema leaves its own fields untouched.
     */
    static final AppConfig INSTANCE = new AppConfig();

    /**
     * Maps wire field names to numbers for getFieldNumber; the keys here, such as
     * "mainternanceMessage" and "forgetPasswordSMS", are not the Java field names and must match
     * the strings in getFieldName.
     */
    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("server", 1);
        __fieldMap.put("mainternanceMessage", 2);
        __fieldMap.put("promotion", 3);
        __fieldMap.put("versionUpdate", 5);
        __fieldMap.put("supportInfo", 6);
        __fieldMap.put("forgetPasswordSMS", 7);
    }
    
    private ServerInfo server;
    private String maintenanceMessage;
    private PromotionInfo promotion;
    private VersionInfo versionUpdate;
    private SupportInfo supportInfo;
    private SmsCommand forgetPasswordSms;

    /**
     * The public no-argument constructor lets Externalizable create the object before readExternal
     * fills it, and lets newMessage build fresh targets.
     */
    public AppConfig()
    {
        
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public AppConfig newMessage()
    {
        return new AppConfig();
    }

    public Class typeClass()
    {
        return AppConfig.class;
    }

    public String messageName()
    {
        return AppConfig.class.getSimpleName();
    }

    public String messageFullName()
    {
        return AppConfig.class.getName();
    }

    /**
     * No field is required, so any message, even an empty one, counts as initialized.
     */
    public boolean isInitialized(AppConfig message)
    {
        return true;
    }

    public void mergeFrom(Input input, AppConfig message) throws IOException
    {
        // Loops until readFieldNumber yields 0, which marks the end of the message; a field number
        // seen twice keeps the last string or merges into the nested section already read.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // mergeObject reuses the existing ServerInfo when one is set, so fields absent
                    // from the new data keep their old values.
                    message.server = input.mergeObject(message.server, ServerInfo.getSchema());
                    break;

                case 2:
                    message.maintenanceMessage = input.readString();
                    break;
                case 3:
                    message.promotion = input.mergeObject(message.promotion, PromotionInfo.getSchema());
                    break;

                case 5:
                    message.versionUpdate = input.mergeObject(message.versionUpdate, VersionInfo.getSchema());
                    break;

                case 6:
                    message.supportInfo = input.mergeObject(message.supportInfo, SupportInfo.getSchema());
                    break;

                case 7:
                    message.forgetPasswordSms = input.mergeObject(message.forgetPasswordSms, SmsCommand.getSchema());
                    break;

                // Number 4 and every other number not listed above fall through to here and are
                // handed back to the input to deal with.
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Null fields are skipped, so after a round trip they read back as null; the false flag marks
     * each as a single field, not a repeated one.
     */
    public void writeTo(Output output, AppConfig message) throws IOException
    {
        if(message.server != null)
             output.writeObject(1, message.server, ServerInfo.getSchema(), false);

        if(message.maintenanceMessage != null)
             output.writeString(2, message.maintenanceMessage, false);
     
        if(message.promotion != null)
             output.writeObject(3, message.promotion, PromotionInfo.getSchema(), false);


        if(message.versionUpdate != null)
             output.writeObject(5, message.versionUpdate, VersionInfo.getSchema(), false);


        if(message.supportInfo != null)
             output.writeObject(6, message.supportInfo, SupportInfo.getSchema(), false);


        if(message.forgetPasswordSms != null)
             output.writeObject(7, message.forgetPasswordSms, SmsCommand.getSchema(), false);

        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "server";
            case 2: return "mainternanceMessage";
            case 3: return "promotion";
            case 5: return "versionUpdate";
            case 6: return "supportInfo";
            case 7: return "forgetPasswordSMS";
            default: return null;
        }
    }

    /**
     * Returns 0 for a name not in the map, the same value mergeFrom treats as end of message, so 0
     * means no such field.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Fills this object from a length-prefixed stream, passing this as both the target message
        // and the schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        // Writes this object with a length prefix, so readExternal knows where the message ends.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public ServerInfo getServer()
    {
        return server;
    }

    public String getMaintenanceMessage()
    {
        return maintenanceMessage;
    }

    public PromotionInfo getPromotion()
    {
        return promotion;
    }

    public VersionInfo getVersionUpdate()
    {
        return versionUpdate;
    }

    public SupportInfo getSupportInfo()
    {
        return supportInfo;
    }

    public SmsCommand getForgetPasswordSms()
    {
        return forgetPasswordSms;
    }

    
}
