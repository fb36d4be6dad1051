/*
 * Base serializer for collections that encodes and decodes each element with one element
 * serializer. Writing asks the subclass for the size and an iterator, then encodes that many
 * elements by index. Reading decodes one element by index and hands it to insertElement together
 * with the builder object.
 */
package serialization.core;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Encoder;

import java.util.Iterator;

import serializers.KSerializer;
import serializers.ValueDeserializer;
import serializers.ValueSerializer;

public abstract class CollectionSerializer extends CollectionSerializerBase {
    public final KSerializer elementSerializer;

    @Override
    public void readElement(CompositeDecoder compositeDecoder, int i, Object obj) {
        insertElement(i, (Object) obj,
                compositeDecoder.decodeSerializableElement(getDescriptor(), i, (ValueDeserializer) elementSerializer, (Object) null));
    }

    @Override
    public final void readAll(CompositeDecoder compositeDecoder, Object obj, int i, int i2) {
        // Reads count elements at indices start through start+count-1; for example, start 3 and
        // count 2 read indices 3 and 4. A negative count means the size is unknown and is
        // rejected.
        if (i2 >= 0) {
            for (int i3 = 0; i3 < i2; i3++) {
                readElement(compositeDecoder, i3 + i, obj);
            }
            return;
        }

        throw new IllegalArgumentException("Size must be known in advance when using READ_ALL");
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        int size = collectionSize(value);
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginCollection = encoder.beginCollection(descriptor, size);
        Iterator it = collectionIterator(value);
        // The loop is bounded by collectionSize, not by the iterator, so the two must agree on the
        // count.
        for (int i = 0; i < size; i++) {
            beginCollection.encodeSerializableElement(getDescriptor(), i, (ValueSerializer) elementSerializer, it.next());
        }
        beginCollection.endStructure(descriptor);
    }

    public CollectionSerializer(KSerializer kSerializer) {
        this.elementSerializer = kSerializer;
    }

    public abstract void insertElement(int i, Object obj, Object obj2);
}
