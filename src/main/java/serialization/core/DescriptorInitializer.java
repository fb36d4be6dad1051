/*
 * Lazy producer for a GeneratedDescriptor whose kind selects one of three values. Kind 0 yields
 * the child serializers, kind 1 the type parameter descriptors, and any other kind the
 * descriptor's hash code. The hash case reads the owner's typeParameterDescriptors lazy value, so
 * producing the hash forces that value.
 */
package serialization.core;

import base.LazyValue;

import descriptors.SerialDescriptor;

import app.functions.Producer;

import java.util.ArrayList;

import serializers.KSerializer;

public final class DescriptorInitializer implements Producer {
    public final GeneratedDescriptor owner;
    public final int kind;

    public DescriptorInitializer(GeneratedDescriptor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                GeneratedSerializer localGeneratedSerializer1 = owner.generatedSerializer;
                KSerializer[] typeSerial0;
                if (localGeneratedSerializer1 != null) {
                    typeSerial0 = localGeneratedSerializer1.childSerializers();
                    if (typeSerial0 != null) {
                        return typeSerial0;
                    }
                }
                // Used when there is no generated serializer or when it returns null for the child
                // serializers.
                typeSerial0 = DescriptorUtils.DEFAULT_SERIALIZERS;
                return typeSerial0;
            case 1:
                GeneratedSerializer generatedSerializer = owner.generatedSerializer;
                KSerializer[] typeSerializers;
                ArrayList descriptorList;
                if (generatedSerializer != null
                        && (typeSerializers = generatedSerializer.typeParametersSerializers()) != null) {
                    descriptorList = new ArrayList<>(typeSerializers.length);
                    for (KSerializer serializer : typeSerializers) {
                        descriptorList.add(serializer.getDescriptor());
                    }
                } else {
                    // A null list is passed on when there is no generated serializer or it has no
                    // type parameter serializers, leaving the result to toDescriptorArray.
                    descriptorList = null;
                }
                return DescriptorUtils.toDescriptorArray(descriptorList);
        }
        GeneratedDescriptor descriptor = owner;
        return DescriptorUtils.computeHashCode(descriptor, (SerialDescriptor[]) ((LazyValue) descriptor.typeParameterDescriptors).getValue());
    }
}
