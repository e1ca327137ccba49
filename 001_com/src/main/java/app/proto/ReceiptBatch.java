/*
 * Wraps a list of Receipt2 messages stored as repeated field 1, each written and read through
 * Receipt2's shared schema. Like the other messages, the class is its own protostuff schema, so
 * the static instance drives reading and writing for any batch passed to it.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReceiptBatch implements Message, Schema, Externalizable
{

    static final ReceiptBatch schema = new ReceiptBatch();
    private static final HashMap fieldNumbers = new HashMap();
    /**
     * Raw list expected to hold Receipt2 objects; writeFields casts each element, so anything else
     * fails there with a ClassCastException.
     */
    private List receipts;

    static 
    {
        fieldNumbers.put("receipts", Integer.valueOf(1));
    }

    public boolean isInitialized( Object obj )
    {
        ReceiptBatch receiptbatch= (ReceiptBatch)obj;
        return checkInitialized(receiptbatch);
    }
    public void mergeFrom( Input input, Object obj ) throws IOException
    {
        ReceiptBatch receiptbatch= (ReceiptBatch)obj;
        mergeFields(input, receiptbatch);
    }
    public Object newMessage()
    {
        return newInstance();
    }
    public void writeTo( Output output, Object obj ) throws IOException
    {
        ReceiptBatch receiptbatch= (ReceiptBatch)obj;
        writeFields(output, receiptbatch);
    }
    public List getReceipts() {
        return receipts;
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
    public ReceiptBatch newInstance()
    {
        return new ReceiptBatch();
    }
    public Class typeClass()
    {
        return ReceiptBatch.class;
    }
    public String messageName()
    {
        return ReceiptBatch.class.getSimpleName();
    }
    public String messageFullName()
    {
        return ReceiptBatch.class.getName();
    }
    public boolean checkInitialized(ReceiptBatch receiptbatch)
    {
        return true;
    }

    public void mergeFields( Input input, ReceiptBatch receiptbatch ) throws IOException
    {
        for( int number= input.readFieldNumber(this);; number= input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created on the first receipt only, so a batch read from a stream
                    // with no receipts keeps receipts null, not empty.
                    if(receiptbatch.receipts == null)
                        receiptbatch.receipts = new ArrayList();
                    // Each occurrence of field 1 appends one receipt built by Receipt2's schema;
                    // merging into a batch that already has receipts, as readExternal does, adds
                    // to them rather than replacing them.
                    receiptbatch.receipts.add(input.mergeObject(null, Receipt2.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields( Output output, ReceiptBatch receiptbatch ) throws IOException
    {
        if(receiptbatch.receipts != null) {
            // Null and empty lists write nothing and null elements are skipped, so r1, null, r2
            // reads back as r1, r2; each receipt goes out as one entry of repeated field 1, hence
            // the true flag.
            for(Receipt2 receipt : (List<Receipt2>)receiptbatch.receipts) {
                if(receipt != null)
                    output.writeObject(1, receipt, Receipt2.getSchema(), true);
            }
        }
    }

    public String getFieldName( int number )
    {
        switch(number)
        {
            case 1:
                return "receipts";
        }
        return null;
    }

    public int getFieldNumber( String name )
    {
        Object obj = fieldNumbers.get(name);
        return obj != null ? ((Integer)obj).intValue() : 0;
    }
}
