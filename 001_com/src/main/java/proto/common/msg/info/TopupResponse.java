/*
 * Bundles three optional nested offer lists into one message and serializes them with protostuff,
 * acting as its own schema. Each field is a whole nested message: writeTo hands each non-null one
 * to that type's schema under numbers 1 to 3, and mergeFrom passes each back through the same
 * schema. SmsList and IapList supply their schemas through getSchema, while CardList's is taken
 * once, when the class loads, from a throwaway instance. Static fields initialize in textual
 * order, and the constructor sets nothing, so building schema before cardListSchema exists does no
 * harm.
 */
package proto.common.msg.info;

import app.card.message.CardList;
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

/**
 * The top-up offers: card values, SMS and in-app purchases.
 */
public final class TopupResponse implements Message<TopupResponse>, Schema<TopupResponse>, Externalizable
{

    static final TopupResponse schema = new TopupResponse();

    /**
     * CardList keeps its schema to its own package; any instance hands it out.
     */
    private static final Schema cardListSchema = new CardList().cachedSchema();

    private CardList cards;
    private SmsList sms;
    private IapList iap;

    public TopupResponse()
    {
    }

    public static Schema<TopupResponse> getSchema()
    {
        return schema;
    }

    // getters

    public CardList getCards()
    {
        // Returns the held object itself, not a copy, so changes made through it show in the next
        // writeTo.
        return cards;
    }

    public SmsList getSms()
    {
        return sms;
    }

    public IapList getIap()
    {
        return iap;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<TopupResponse> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(TopupResponse message)
    {
        return true;
    }

    public TopupResponse newMessage()
    {
        return new TopupResponse();
    }

    public Class<TopupResponse> typeClass()
    {
        return TopupResponse.class;
    }

    public String messageName()
    {
        return TopupResponse.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TopupResponse.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, TopupResponse message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // mergeObject is given the current cards, so a second field 1 in the stream
                    // merges into the list already read instead of replacing it; the cast is
                    // needed because cardListSchema is a raw Schema and returns Object.
                    message.cards = (CardList) input.mergeObject(message.cards, cardListSchema);
                    break;
                case 2:
                    // Same merge rule as cards: an existing sms value is filled in further, not
                    // replaced.
                    message.sms = input.mergeObject(message.sms, SmsList.getSchema());
                    break;
                case 3:
                    message.iap = input.mergeObject(message.iap, IapList.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, TopupResponse message) throws IOException
    {
        if(message.cards != null)
            output.writeObject(1, message.cards, cardListSchema, false);

        if(message.sms != null)
            output.writeObject(2, message.sms, SmsList.getSchema(), false);

        if(message.iap != null)
            output.writeObject(3, message.iap, IapList.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "cards";
            case 2: return "sms";
            case 3: return "iap";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "iap" gives 3, while a name missing from fieldNumbers gives 0, the number
        // mergeFrom takes as end of message.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("cards", 1);
        fieldNumbers.put("sms", 2);
        fieldNumbers.put("iap", 3);
    }
}
