/*
 * Holds a user's session, identity, balances, contact data, levels and two disable flags, and
 * serializes them with protostuff under tags 1 to 14, acting as both message and schema. mergeFrom
 * decodes tags until readFieldNumber returns 0, assigning each value by its tag, and writeTo emits
 * every non-null field in tag order. getFieldName and the static fieldMap give the two directions
 * of the tag-name mapping and must list the same 14 pairs. The static instance is the cached
 * schema, and Java serialization goes through the same mergeFrom and writeTo.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class UserProfile implements java.io.Externalizable, Message, Schema
{

    static final UserProfile instance = new UserProfile();

    /**
     * Filled once in the static block. Adding a field means adding it here, in getFieldName, in
     * mergeFrom and in writeTo, all with the same tag.
     */
    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("sessionId", 1);
        fieldMap.put("userId", 2);
        fieldMap.put("username", 3);
        fieldMap.put("fullname", 4);
        fieldMap.put("gold", 5);
        fieldMap.put("coin", 6);
        fieldMap.put("avatar", 7);
        fieldMap.put("fbId", 8);
        fieldMap.put("mobile", 9);
        fieldMap.put("vipLevel", 10);
        fieldMap.put("expLevel", 11);
        fieldMap.put("vipPercent", 12);
        fieldMap.put("transferXuDisabled", 13);
        fieldMap.put("giftCodeDisabled", 14);
    }

    
    /**
     * All fields are boxed so null can mean "not present". Within this class, only mergeFrom
     * assigns them.
     */
    private String sessionId;
    private Integer userId;
    private String username;
    private String fullname;
    /**
     * gold, coin and fbId are Long and use the int64 read and write calls, which must match on
     * both sides.
     */
    private Long gold;
    private Long coin;
    private String avatar;
    private Long fbId;
    private String mobile;
    private Integer vipLevel;
    private Integer expLevel;
    private Integer vipPercent;
    private Boolean transferXuDisabled;
    private Boolean giftCodeDisabled;

    public UserProfile() {}

    public boolean isInitialized(UserProfile message)
    {
        return true;
    }
    /**
     * Later occurrences of a tag overwrite earlier ones: gold=5 followed by gold=9 leaves 9. A
     * field missing from the input keeps the value the target already had, which is null for a
     * fresh object.
     */
    public void mergeFrom(Input input, UserProfile message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.sessionId = input.readString();
                    break;

                case 2:
                    message.userId = input.readInt32();
                    break;

                case 3:
                    message.username = input.readString();
                    break;

                case 4:
                    message.fullname = input.readString();
                    break;

                case 5:
                    message.gold = input.readInt64();
                    break;

                case 6:
                    message.coin = input.readInt64();
                    break;

                case 7:
                    message.avatar = input.readString();
                    break;

                case 8:
                    message.fbId = input.readInt64();
                    break;

                case 9:
                    message.mobile = input.readString();
                    break;

                case 10:
                    message.vipLevel = input.readInt32();
                    break;
                case 11:
                	message.expLevel = input.readInt32();
                	break;
                case 12:
                	message.vipPercent = input.readInt32();
                	break;
                case 13:
                	message.transferXuDisabled = input.readBool();
                	break;
                case 14:
                	message.giftCodeDisabled = input.readBool();
                	break;
                // Unrecognized tags, such as 15 or higher, are passed to handleUnknownField
                // instead of ending the loop.
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Each field is written only when non-null, so a coin balance of 0 is still sent while a null
     * one is omitted. Fields go out in tag order, 1 to 14.
     */
    public void writeTo(Output output, UserProfile message) throws java.io.IOException
    {
        if(message.sessionId != null)
            output.writeString(1, message.sessionId, false);

        if(message.userId != null)
            output.writeInt32(2, message.userId, false);

        if(message.username != null)
            output.writeString(3, message.username, false);

        if(message.fullname != null)
            output.writeString(4, message.fullname, false);

        if(message.gold != null)
            output.writeInt64(5, message.gold, false);

        if(message.coin != null)
            output.writeInt64(6, message.coin, false);

        if(message.avatar != null)
            output.writeString(7, message.avatar, false);

        if(message.fbId != null)
            output.writeInt64(8, message.fbId, false);

        if(message.mobile != null)
            output.writeString(9, message.mobile, false);
        if(message.vipLevel != null)
            output.writeInt32(10, message.vipLevel, false);
        if(message.expLevel != null)
        	output.writeInt32(11, message.expLevel, false);
        if(message.vipPercent != null)
        	output.writeInt32(12, message.vipPercent, false);
        if(message.transferXuDisabled != null)
        	output.writeBool(13, message.transferXuDisabled, false);
        if(message.giftCodeDisabled != null)
        	output.writeBool(14, message.giftCodeDisabled, false);        
    }

    /**
     * Tags outside 1 to 14 return null.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "sessionId";
            case 2: return "userId";
            case 3: return "username";
            case 4: return "fullname";
            case 5: return "gold";
            case 6: return "coin";
            case 7: return "avatar";
            case 8: return "fbId";
            case 9: return "mobile";
            case 10: return "vipLevel";
            case 11: return "expLevel";
            case 12: return "vipPercent";
            case 13: return "transferXuDisabled";
            case 14: return "giftCodeDisabled";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    /**
     * Entry point for the raw Schema type. A non-UserProfile argument fails with
     * ClassCastException.
     */
    public boolean isInitialized(Object owner) 
    {
    	return isInitialized((UserProfile)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (UserProfile)owner);
    }

    public String getSessionId()
    {
        return sessionId;
    }


    public Integer getUserId()
    {
        return userId;
    }


    public String getUsername()
    {
        return username;
    }


    public String getFullname()
    {
        return fullname;
    }


    /**
     * Returns null when gold was never received, so callers unboxing it to long must check for
     * null first.
     */
    public Long getGold()
    {
        return gold;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getFbId()
    {
        return fbId;
    }


    public String getMobile()
    {
        return mobile;
    }


    public Boolean getTransferXuDisabled()
    {
        return transferXuDisabled;
    }
    
    public Boolean getGiftCodeDisabled()
    {
        return giftCodeDisabled;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (UserProfile) owner);
    }

    /**
     * Reads a length-delimited graph-format message from the stream straight into this object.
     * Externalizable uses the public no-argument constructor to create the object first.
     */
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public UserProfile newInstance() 
    {
    	return new UserProfile();
    }

    public Class<UserProfile> typeClass() {
    	return UserProfile.class;
    }

    /**
     * Returns the shared static instance rather than this, so every UserProfile reports the same
     * schema object.
     */
    public Schema<UserProfile> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return UserProfile.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return UserProfile.class.getName();
    }

   
}
