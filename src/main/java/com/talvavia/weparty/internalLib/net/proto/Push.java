package com.talvavia.weparty.internalLib.net.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Push {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_push_PushBody_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_push_PushBody_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return Push.descriptor;
    }
    
    public static void registerAllExtensions(final ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }
    
    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }
    
    static {
        final String[] descriptorData = { 
                "\n\npush.proto\u0012\u0004push\u001a\u000fconnector.proto\u001a\u0010gamecenter.proto\u001a\u0012socialserver.proto\"\u0094\u0001\n\bPushBody\u0012(\n\bweb_push\u0018\u0001 \u0001(\u000b2\u0016.connector.WebPushBody\u0012/\n\u000fgamecenter_push\u0018\u0002 \u0001(\u000b2\u0016.gamecenter.GcPushBody\u0012-\n\u000bsocial_push\u0018\u0003 \u0001(\u000b2\u0018.socialserver.SsPushBody*J\n\bPushType\u0012\r\n\tUndefined\u0010\u0000\u0012\u000b\n\u0007WebPush\u0010\u0001\u0012\u0012\n\u000eGameCenterPush\u0010\u0002\u0012\u000e\n\nSocialPush\u0010\u0003BA\n'com.wepie.weparty.internalLib.net.protoZ\u0016weparty-tcp/proto/pushb\u0006proto3" 
        };
        Push.descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { Connector.getDescriptor(), Gamecenter.getDescriptor(), Socialserver.getDescriptor() });
        internal_static_push_PushBody_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_push_PushBody_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(Push.internal_static_push_PushBody_descriptor, new String[] { "WebPush", "GamecenterPush", "SocialPush" });
        Connector.getDescriptor();
        Gamecenter.getDescriptor();
        Socialserver.getDescriptor();
    }
    
    private Push() {
    }
    
    public enum PushType implements ProtocolMessageEnum {
        Undefined(0),
        WebPush(1),
        GameCenterPush(2),
        SocialPush(3),
        UNRECOGNIZED(-1);
        
        public static final int Undefined_VALUE = 0;
        public static final int WebPush_VALUE = 1;
        public static final int GameCenterPush_VALUE = 2;
        public static final int SocialPush_VALUE = 3;
        private static final Internal.EnumLiteMap<PushType> internalValueMap;
        private static final PushType[] VALUES;
        private final int value;
        
        @Override
        public final int getNumber() {
            if (this == PushType.UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }
        
        @Deprecated
        public static PushType valueOf(final int value) {
            return forNumber(value);
        }
        
        public static PushType forNumber(final int value) {
            switch (value) {
                case 0: {
                    return PushType.Undefined;
                }
                case 1: {
                    return PushType.WebPush;
                }
                case 2: {
                    return PushType.GameCenterPush;
                }
                case 3: {
                    return PushType.SocialPush;
                }
                default: {
                    return null;
                }
            }
        }
        
        public static Internal.EnumLiteMap<PushType> internalGetValueMap() {
            return PushType.internalValueMap;
        }
        
        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == PushType.UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(this.ordinal());
        }
        
        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }
        
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Push.getDescriptor().getEnumTypes().get(0);
        }
        
        public static PushType valueOf(final Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return PushType.UNRECOGNIZED;
            }
            return PushType.VALUES[desc.getIndex()];
        }
        
        private PushType(final int value) {
            this.value = value;
        }
        
        static {
            internalValueMap = new Internal.EnumLiteMap<PushType>() {
                @Override
                public PushType findValueByNumber(final int number) {
                    return PushType.forNumber(number);
                }
            };
            VALUES = values();
        }
    }
    
    public static final class PushBody extends GeneratedMessageV3 implements PushBodyOrBuilder {

        private static final long serialVersionUID = 0L;

        public static final int WEB_PUSH_FIELD_NUMBER = 1;
        private Connector.WebPushBody webPush_;
        public static final int GAMECENTER_PUSH_FIELD_NUMBER = 2;
        private Gamecenter.GcPushBody gamecenterPush_;
        public static final int SOCIAL_PUSH_FIELD_NUMBER = 3;
        private Socialserver.SsPushBody socialPush_;
        private byte memoizedIsInitialized;
        private static final PushBody DEFAULT_INSTANCE;
        private static final Parser<PushBody> PARSER;
        
        private PushBody(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }
        
        private PushBody() {
            this.memoizedIsInitialized = -1;
        }
        
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        
        private PushBody(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                            continue;
                        }
                        case 10: {
                            Connector.WebPushBody.Builder subBuilder = null;
                            if (this.webPush_ != null) {
                                subBuilder = this.webPush_.toBuilder();
                            }
                            this.webPush_ = input.readMessage(Connector.WebPushBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.webPush_);
                                this.webPush_ = subBuilder.buildPartial();
                                continue;
                            }
                            continue;
                        }
                        case 18: {
                            Gamecenter.GcPushBody.Builder subBuilder2 = null;
                            if (this.gamecenterPush_ != null) {
                                subBuilder2 = this.gamecenterPush_.toBuilder();
                            }
                            this.gamecenterPush_ = input.readMessage(Gamecenter.GcPushBody.parser(), extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.gamecenterPush_);
                                this.gamecenterPush_ = subBuilder2.buildPartial();
                                continue;
                            }
                            continue;
                        }
                        case 26: {
                            Socialserver.SsPushBody.Builder subBuilder3 = null;
                            if (this.socialPush_ != null) {
                                subBuilder3 = this.socialPush_.toBuilder();
                            }
                            this.socialPush_ = input.readMessage(Socialserver.SsPushBody.parser(), extensionRegistry);
                            if (subBuilder3 != null) {
                                subBuilder3.mergeFrom(this.socialPush_);
                                this.socialPush_ = subBuilder3.buildPartial();
                                continue;
                            }
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }
        
        public static final Descriptors.Descriptor getDescriptor() {
            return Push.internal_static_push_PushBody_descriptor;
        }
        
        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Push.internal_static_push_PushBody_fieldAccessorTable.ensureFieldAccessorsInitialized(PushBody.class, Builder.class);
        }
        
        @Override
        public boolean hasWebPush() {
            return this.webPush_ != null;
        }
        
        @Override
        public Connector.WebPushBody getWebPush() {
            return (this.webPush_ == null) ? Connector.WebPushBody.getDefaultInstance() : this.webPush_;
        }
        
        @Override
        public Connector.WebPushBodyOrBuilder getWebPushOrBuilder() {
            return this.getWebPush();
        }
        
        @Override
        public boolean hasGamecenterPush() {
            return this.gamecenterPush_ != null;
        }
        
        @Override
        public Gamecenter.GcPushBody getGamecenterPush() {
            return (this.gamecenterPush_ == null) ? Gamecenter.GcPushBody.getDefaultInstance() : this.gamecenterPush_;
        }
        
        @Override
        public Gamecenter.GcPushBodyOrBuilder getGamecenterPushOrBuilder() {
            return this.getGamecenterPush();
        }
        
        @Override
        public boolean hasSocialPush() {
            return this.socialPush_ != null;
        }
        
        @Override
        public Socialserver.SsPushBody getSocialPush() {
            return (this.socialPush_ == null) ? Socialserver.SsPushBody.getDefaultInstance() : this.socialPush_;
        }
        
        @Override
        public Socialserver.SsPushBodyOrBuilder getSocialPushOrBuilder() {
            return this.getSocialPush();
        }
        
        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.webPush_ != null) {
                output.writeMessage(1, this.getWebPush());
            }
            if (this.gamecenterPush_ != null) {
                output.writeMessage(2, this.getGamecenterPush());
            }
            if (this.socialPush_ != null) {
                output.writeMessage(3, this.getSocialPush());
            }
            this.unknownFields.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.webPush_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getWebPush());
            }
            if (this.gamecenterPush_ != null) {
                size += CodedOutputStream.computeMessageSize(2, this.getGamecenterPush());
            }
            if (this.socialPush_ != null) {
                size += CodedOutputStream.computeMessageSize(3, this.getSocialPush());
            }
            size += this.unknownFields.getSerializedSize();
            return this.memoizedSize = size;
        }
        
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PushBody)) {
                return super.equals(obj);
            }
            final PushBody other = (PushBody) obj;
            if (this.hasWebPush() != other.hasWebPush()) {
                return false;
            }
            if (this.hasWebPush() && !this.getWebPush().equals(other.getWebPush())) {
                return false;
            }
            if (this.hasGamecenterPush() != other.hasGamecenterPush()) {
                return false;
            }
            if (this.hasGamecenterPush() && !this.getGamecenterPush().equals(other.getGamecenterPush())) {
                return false;
            }
            if (this.hasSocialPush() != other.hasSocialPush()) {
                return false;
            }
            if (this.hasSocialPush() && !this.getSocialPush().equals(other.getSocialPush())) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }
        
        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 19;
            hash = 41 * hash + getDescriptor().hashCode();
            if (this.hasWebPush()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getWebPush().hashCode();
            }
            if (this.hasGamecenterPush()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getGamecenterPush().hashCode();
            }
            if (this.hasSocialPush()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getSocialPush().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }
        
        public static PushBody parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data);
        }
        
        public static PushBody parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data, extensionRegistry);
        }
        
        public static PushBody parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data);
        }
        
        public static PushBody parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data, extensionRegistry);
        }
        
        public static PushBody parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data);
        }
        
        public static PushBody parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PushBody.PARSER.parseFrom(data, extensionRegistry);
        }
        
        public static PushBody parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PushBody.PARSER, input);
        }
        
        public static PushBody parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PushBody.PARSER, input, extensionRegistry);
        }
        
        public static PushBody parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PushBody.PARSER, input);
        }
        
        public static PushBody parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PushBody.PARSER, input, extensionRegistry);
        }
        
        public static PushBody parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PushBody.PARSER, input);
        }
        
        public static PushBody parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PushBody.PARSER, input, extensionRegistry);
        }
        
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }
        
        public static Builder newBuilder() {
            return PushBody.DEFAULT_INSTANCE.toBuilder();
        }
        
        public static Builder newBuilder(final PushBody prototype) {
            return PushBody.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        
        @Override
        public Builder toBuilder() {
            return (this == PushBody.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
        }
        
        @Override
        public Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }
        
        public static PushBody getDefaultInstance() {
            return PushBody.DEFAULT_INSTANCE;
        }
        
        public static Parser<PushBody> parser() {
            return PushBody.PARSER;
        }
        
        @Override
        public Parser<PushBody> getParserForType() {
            return PushBody.PARSER;
        }
        
        @Override
        public PushBody getDefaultInstanceForType() {
            return PushBody.DEFAULT_INSTANCE;
        }
        
        @Override
        public Object newInstance(final GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new PushBody();
        }
        
        static {
            PARSER = new AbstractParser<PushBody>() {
                @Override
                public PushBody parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new PushBody(input, extensionRegistry);
                }
            };
            DEFAULT_INSTANCE = new PushBody();
        }
        
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PushBodyOrBuilder {
            private Connector.WebPushBody webPush_;
            private SingleFieldBuilderV3<Connector.WebPushBody, Connector.WebPushBody.Builder, Connector.WebPushBodyOrBuilder> webPushBuilder_;
            private Gamecenter.GcPushBody gamecenterPush_;
            private SingleFieldBuilderV3<Gamecenter.GcPushBody, Gamecenter.GcPushBody.Builder, Gamecenter.GcPushBodyOrBuilder> gamecenterPushBuilder_;
            private Socialserver.SsPushBody socialPush_;
            private SingleFieldBuilderV3<Socialserver.SsPushBody, Socialserver.SsPushBody.Builder, Socialserver.SsPushBodyOrBuilder> socialPushBuilder_;
            
            public static final Descriptors.Descriptor getDescriptor() {
                return Push.internal_static_push_PushBody_descriptor;
            }
            
            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Push.internal_static_push_PushBody_fieldAccessorTable.ensureFieldAccessorsInitialized(PushBody.class, Builder.class);
            }
            
            private Builder() {
                this.maybeForceBuilderInitialization();
            }
            
            private Builder(final GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {}
            }
            
            @Override
            public Builder clear() {
                super.clear();
                if (this.webPushBuilder_ == null) {
                    this.webPush_ = null;
                }
                else {
                    this.webPush_ = null;
                    this.webPushBuilder_ = null;
                }
                if (this.gamecenterPushBuilder_ == null) {
                    this.gamecenterPush_ = null;
                }
                else {
                    this.gamecenterPush_ = null;
                    this.gamecenterPushBuilder_ = null;
                }
                if (this.socialPushBuilder_ == null) {
                    this.socialPush_ = null;
                }
                else {
                    this.socialPush_ = null;
                    this.socialPushBuilder_ = null;
                }
                return this;
            }
            
            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Push.internal_static_push_PushBody_descriptor;
            }
            
            @Override
            public PushBody getDefaultInstanceForType() {
                return PushBody.getDefaultInstance();
            }
            
            @Override
            public PushBody build() {
                final PushBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            
            @Override
            public PushBody buildPartial() {
                final PushBody result = new PushBody(this);
                if (this.webPushBuilder_ == null) {
                    result.webPush_ = this.webPush_;
                }
                else {
                    result.webPush_ = this.webPushBuilder_.build();
                }
                if (this.gamecenterPushBuilder_ == null) {
                    result.gamecenterPush_ = this.gamecenterPush_;
                }
                else {
                    result.gamecenterPush_ = this.gamecenterPushBuilder_.build();
                }
                if (this.socialPushBuilder_ == null) {
                    result.socialPush_ = this.socialPush_;
                }
                else {
                    result.socialPush_ = this.socialPushBuilder_.build();
                }
                this.onBuilt();
                return result;
            }
            
            @Override
            public Builder clone() {
                return (Builder)super.clone();
            }
            
            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return (Builder)super.setField(field, value);
            }
            
            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }
            
            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }
            
            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }
            
            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }
            
            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof PushBody) {
                    return this.mergeFrom((PushBody)other);
                }
                super.mergeFrom(other);
                return this;
            }
            
            public Builder mergeFrom(final PushBody other) {
                if (other == PushBody.getDefaultInstance()) {
                    return this;
                }
                if (other.hasWebPush()) {
                    this.mergeWebPush(other.getWebPush());
                }
                if (other.hasGamecenterPush()) {
                    this.mergeGamecenterPush(other.getGamecenterPush());
                }
                if (other.hasSocialPush()) {
                    this.mergeSocialPush(other.getSocialPush());
                }
                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
            
            @Override
            public final boolean isInitialized() {
                return true;
            }
            
            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                PushBody parsedMessage = null;
                try {
                    parsedMessage = PushBody.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PushBody)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            
            @Override
            public boolean hasWebPush() {
                return this.webPushBuilder_ != null || this.webPush_ != null;
            }
            
            @Override
            public Connector.WebPushBody getWebPush() {
                if (this.webPushBuilder_ == null) {
                    return (this.webPush_ == null) ? Connector.WebPushBody.getDefaultInstance() : this.webPush_;
                }
                return this.webPushBuilder_.getMessage();
            }
            
            public Builder setWebPush(final Connector.WebPushBody value) {
                if (this.webPushBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.webPush_ = value;
                    this.onChanged();
                }
                else {
                    this.webPushBuilder_.setMessage(value);
                }
                return this;
            }
            
            public Builder setWebPush(final Connector.WebPushBody.Builder builderForValue) {
                if (this.webPushBuilder_ == null) {
                    this.webPush_ = builderForValue.build();
                    this.onChanged();
                }
                else {
                    this.webPushBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }
            
            public Builder mergeWebPush(final Connector.WebPushBody value) {
                if (this.webPushBuilder_ == null) {
                    if (this.webPush_ != null) {
                        this.webPush_ = Connector.WebPushBody.newBuilder(this.webPush_).mergeFrom(value).buildPartial();
                    }
                    else {
                        this.webPush_ = value;
                    }
                    this.onChanged();
                }
                else {
                    this.webPushBuilder_.mergeFrom(value);
                }
                return this;
            }
            
            public Builder clearWebPush() {
                if (this.webPushBuilder_ == null) {
                    this.webPush_ = null;
                    this.onChanged();
                }
                else {
                    this.webPush_ = null;
                    this.webPushBuilder_ = null;
                }
                return this;
            }
            
            public Connector.WebPushBody.Builder getWebPushBuilder() {
                this.onChanged();
                return this.getWebPushFieldBuilder().getBuilder();
            }
            
            @Override
            public Connector.WebPushBodyOrBuilder getWebPushOrBuilder() {
                if (this.webPushBuilder_ != null) {
                    return this.webPushBuilder_.getMessageOrBuilder();
                }
                return (this.webPush_ == null) ? Connector.WebPushBody.getDefaultInstance() : this.webPush_;
            }
            
            private SingleFieldBuilderV3<Connector.WebPushBody, Connector.WebPushBody.Builder, Connector.WebPushBodyOrBuilder> getWebPushFieldBuilder() {
                if (this.webPushBuilder_ == null) {
                    this.webPushBuilder_ = new SingleFieldBuilderV3<Connector.WebPushBody, Connector.WebPushBody.Builder, Connector.WebPushBodyOrBuilder>(this.getWebPush(), this.getParentForChildren(), this.isClean());
                    this.webPush_ = null;
                }
                return this.webPushBuilder_;
            }
            
            @Override
            public boolean hasGamecenterPush() {
                return this.gamecenterPushBuilder_ != null || this.gamecenterPush_ != null;
            }
            
            @Override
            public Gamecenter.GcPushBody getGamecenterPush() {
                if (this.gamecenterPushBuilder_ == null) {
                    return (this.gamecenterPush_ == null) ? Gamecenter.GcPushBody.getDefaultInstance() : this.gamecenterPush_;
                }
                return this.gamecenterPushBuilder_.getMessage();
            }
            
            public Builder setGamecenterPush(final Gamecenter.GcPushBody value) {
                if (this.gamecenterPushBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.gamecenterPush_ = value;
                    this.onChanged();
                }
                else {
                    this.gamecenterPushBuilder_.setMessage(value);
                }
                return this;
            }
            
            public Builder setGamecenterPush(final Gamecenter.GcPushBody.Builder builderForValue) {
                if (this.gamecenterPushBuilder_ == null) {
                    this.gamecenterPush_ = builderForValue.build();
                    this.onChanged();
                }
                else {
                    this.gamecenterPushBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }
            
            public Builder mergeGamecenterPush(final Gamecenter.GcPushBody value) {
                if (this.gamecenterPushBuilder_ == null) {
                    if (this.gamecenterPush_ != null) {
                        this.gamecenterPush_ = Gamecenter.GcPushBody.newBuilder(this.gamecenterPush_).mergeFrom(value).buildPartial();
                    }
                    else {
                        this.gamecenterPush_ = value;
                    }
                    this.onChanged();
                }
                else {
                    this.gamecenterPushBuilder_.mergeFrom(value);
                }
                return this;
            }
            
            public Builder clearGamecenterPush() {
                if (this.gamecenterPushBuilder_ == null) {
                    this.gamecenterPush_ = null;
                    this.onChanged();
                }
                else {
                    this.gamecenterPush_ = null;
                    this.gamecenterPushBuilder_ = null;
                }
                return this;
            }
            
            public Gamecenter.GcPushBody.Builder getGamecenterPushBuilder() {
                this.onChanged();
                return this.getGamecenterPushFieldBuilder().getBuilder();
            }
            
            @Override
            public Gamecenter.GcPushBodyOrBuilder getGamecenterPushOrBuilder() {
                if (this.gamecenterPushBuilder_ != null) {
                    return this.gamecenterPushBuilder_.getMessageOrBuilder();
                }
                return (this.gamecenterPush_ == null) ? Gamecenter.GcPushBody.getDefaultInstance() : this.gamecenterPush_;
            }
            
            private SingleFieldBuilderV3<Gamecenter.GcPushBody, Gamecenter.GcPushBody.Builder, Gamecenter.GcPushBodyOrBuilder> getGamecenterPushFieldBuilder() {
                if (this.gamecenterPushBuilder_ == null) {
                    this.gamecenterPushBuilder_ = new SingleFieldBuilderV3<Gamecenter.GcPushBody, Gamecenter.GcPushBody.Builder, Gamecenter.GcPushBodyOrBuilder>(this.getGamecenterPush(), this.getParentForChildren(), this.isClean());
                    this.gamecenterPush_ = null;
                }
                return this.gamecenterPushBuilder_;
            }
            
            @Override
            public boolean hasSocialPush() {
                return this.socialPushBuilder_ != null || this.socialPush_ != null;
            }
            
            @Override
            public Socialserver.SsPushBody getSocialPush() {
                if (this.socialPushBuilder_ == null) {
                    return (this.socialPush_ == null) ? Socialserver.SsPushBody.getDefaultInstance() : this.socialPush_;
                }
                return this.socialPushBuilder_.getMessage();
            }
            
            public Builder setSocialPush(final Socialserver.SsPushBody value) {
                if (this.socialPushBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.socialPush_ = value;
                    this.onChanged();
                }
                else {
                    this.socialPushBuilder_.setMessage(value);
                }
                return this;
            }
            
            public Builder setSocialPush(final Socialserver.SsPushBody.Builder builderForValue) {
                if (this.socialPushBuilder_ == null) {
                    this.socialPush_ = builderForValue.build();
                    this.onChanged();
                }
                else {
                    this.socialPushBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }
            
            public Builder mergeSocialPush(final Socialserver.SsPushBody value) {
                if (this.socialPushBuilder_ == null) {
                    if (this.socialPush_ != null) {
                        this.socialPush_ = Socialserver.SsPushBody.newBuilder(this.socialPush_).mergeFrom(value).buildPartial();
                    }
                    else {
                        this.socialPush_ = value;
                    }
                    this.onChanged();
                }
                else {
                    this.socialPushBuilder_.mergeFrom(value);
                }
                return this;
            }
            
            public Builder clearSocialPush() {
                if (this.socialPushBuilder_ == null) {
                    this.socialPush_ = null;
                    this.onChanged();
                }
                else {
                    this.socialPush_ = null;
                    this.socialPushBuilder_ = null;
                }
                return this;
            }
            
            public Socialserver.SsPushBody.Builder getSocialPushBuilder() {
                this.onChanged();
                return this.getSocialPushFieldBuilder().getBuilder();
            }
            
            @Override
            public Socialserver.SsPushBodyOrBuilder getSocialPushOrBuilder() {
                if (this.socialPushBuilder_ != null) {
                    return this.socialPushBuilder_.getMessageOrBuilder();
                }
                return (this.socialPush_ == null) ? Socialserver.SsPushBody.getDefaultInstance() : this.socialPush_;
            }
            
            private SingleFieldBuilderV3<Socialserver.SsPushBody, Socialserver.SsPushBody.Builder, Socialserver.SsPushBodyOrBuilder> getSocialPushFieldBuilder() {
                if (this.socialPushBuilder_ == null) {
                    this.socialPushBuilder_ = new SingleFieldBuilderV3<Socialserver.SsPushBody, Socialserver.SsPushBody.Builder, Socialserver.SsPushBodyOrBuilder>(this.getSocialPush(), this.getParentForChildren(), this.isClean());
                    this.socialPush_ = null;
                }
                return this.socialPushBuilder_;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }
    
    public interface PushBodyOrBuilder extends MessageOrBuilder {
        boolean hasWebPush();
        
        Connector.WebPushBody getWebPush();
        
        Connector.WebPushBodyOrBuilder getWebPushOrBuilder();
        
        boolean hasGamecenterPush();
        
        Gamecenter.GcPushBody getGamecenterPush();
        
        Gamecenter.GcPushBodyOrBuilder getGamecenterPushOrBuilder();
        
        boolean hasSocialPush();
        
        Socialserver.SsPushBody getSocialPush();
        
        Socialserver.SsPushBodyOrBuilder getSocialPushOrBuilder();
    }
}
