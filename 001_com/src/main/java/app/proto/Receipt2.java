/*
 * Holds six optional numbers, two 32-bit integers in fields 1 and 6 and four 64-bit values in
 * fields 2 to 5, serialized through protostuff with the class doubling as its own schema. The
 * static getSchema hands that shared schema to messages that embed receipts, such as ReceiptBatch.
 * mergeFields and writeFields carry the per-field encoding that both directions must agree on.
 */
package app.proto;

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

public final class Receipt2 implements Message, Schema, Externalizable {

    /**
     * Also exposed through getSchema, so nested readers and writers reuse this same instance.
     */
    static final Receipt2 schema = new Receipt2();
    private static final HashMap fieldNumbers = new HashMap();
    private Integer userId;
    private Long gold;
    private Long coin;
    private Long coinAmount;
    private Long goldAmount;
    private Integer sequence;

    static {
        fieldNumbers.put("userId", Integer.valueOf(1));
        fieldNumbers.put("gold", Integer.valueOf(2));
        fieldNumbers.put("coin", Integer.valueOf(3));
        fieldNumbers.put("coinAmount", Integer.valueOf(4));
        fieldNumbers.put("goldAmount", Integer.valueOf(5));
        fieldNumbers.put("sequence", Integer.valueOf(6));
    }

    public boolean isInitialized( Object obj )
    {
        Receipt2 receipt = (Receipt2) obj;
        return checkInitialized(receipt);
    }
    public void mergeFrom( Input input, Object obj ) throws IOException
    {
        Receipt2 receipt = (Receipt2) obj;
        mergeFields(input, receipt);
    }
    public Object newMessage()
    {
        return newInstance();
    }
    public void writeTo( Output output, Object obj ) throws IOException
    {
        Receipt2 receipt = (Receipt2) obj;
        writeFields(output, receipt);
    }

    public static Schema getSchema() {
        return schema;
    }
    public Integer getUserId() {
        return userId;
    }
    public Long getGold() {
        return gold;
    }
    public Long getGoldAmount() {
        return goldAmount;
    }
    public Integer getSequence() {
        return sequence;
    }
    public void readExternal( ObjectInput in ) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    public Schema cachedSchema()
    {
        return schema;
    }
    public Receipt2 newInstance()
    {
        return new Receipt2();
    }
    public Class typeClass()
    {
        return Receipt2.class;
    }
    public String messageName()
    {
        return Receipt2.class.getSimpleName();
    }
    public String messageFullName()
    {
        return Receipt2.class.getName();
    }
    /**
     * No field is required; a receipt with every field null passes.
     */
    public boolean checkInitialized(Receipt2 receipt)
    {
        return true;
    }

    public void mergeFields( Input input, Receipt2 receipt ) throws IOException
    {
        // Loops field by field until readFieldNumber returns 0 at the end of the message; the
        // switch accepts fields in any order.
        for( int number= input.readFieldNumber(this);; number= input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    receipt.userId = Integer.valueOf(input.readInt32());
                    break;
                case 2:
                    receipt.gold = Long.valueOf(input.readInt64());
                    break;
                case 3:
                    receipt.coin = Long.valueOf(input.readInt64());
                    break;
                // Fields 4 and 5 use zigzag sint64 while 2 and 3 use plain int64: zigzag maps -1
                // to 1, 1 to 2 and -2 to 3, so a small negative amount takes one byte instead of
                // the ten a plain varint needs. Reading must use the same encoding as writing, or
                // values come out wrong.
                case 4:
                    receipt.coinAmount = Long.valueOf(input.readSInt64());
                    break;
                case 5:
                    receipt.goldAmount = Long.valueOf(input.readSInt64());
                    break;
                case 6:
                    receipt.sequence = Integer.valueOf(input.readInt32());
                    break;
                // Unknown field numbers are handed to the input instead of aborting the read.
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields( Output output, Receipt2 receipt ) throws IOException
    {
        // Each field is written only when set; the false flag marks a single value rather than an
        // element of a repeated field.
        if(receipt.userId != null)
            output.writeInt32(1, receipt.userId.intValue(), false);

        if(receipt.gold != null)
            output.writeInt64(2, receipt.gold.longValue(), false);

        if(receipt.coin != null)
            output.writeInt64(3, receipt.coin.longValue(), false);

        // Must stay writeSInt64 to match readSInt64 in mergeFields; a value of 5 written with
        // writeInt64 would be read back as -3 through zigzag decoding.
        if(receipt.coinAmount != null)
            output.writeSInt64(4, receipt.coinAmount.longValue(), false);

        if(receipt.goldAmount != null)
            output.writeSInt64(5, receipt.goldAmount.longValue(), false);

        if(receipt.sequence != null)
            output.writeInt32(6, receipt.sequence.intValue(), false);
    }

    public String getFieldName( int number )
    {
        switch(number)
        {
            case 1:
                return "userId";
            case 2:
                return "gold";
            case 3:
                return "coin";
            case 4:
                return "coinAmount";
            case 5:
                return "goldAmount";
            case 6:
                return "sequence";
        }
        return null;
    }

    /**
     * Looks the name up in fieldNumbers, e.g. "goldAmount" gives 5, and falls back to 0, the
     * end-of-message marker that is never a field number.
     */
    public int getFieldNumber( String name )
    {
        Object obj = fieldNumbers.get(name);
        return obj != null ? ((Integer)obj).intValue() : 0;
    }
}
