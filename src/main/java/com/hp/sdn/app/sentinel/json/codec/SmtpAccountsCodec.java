/*
 * Converts an SMTP email account between its object form and JSON. decode requires the server,
 * port, SSL flag, from-address, to-address list, username and active flag, and builds the account
 * from six of them. It then adds each recipient entry, and applies the password and queue limits
 * only when present. encode writes the same fields plus all four limits and the recipient array,
 * but no password.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.SmtpAccount;
import com.hp.sdn.app.sentinel.model.ToAddress;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmtpAccountsCodec extends BaseCodec<SmtpAccount> {

    /**
     * The Logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SmtpAccountsCodec.class);

    // Property JSON fields
    private static final String ROOT = "emailconfig";
    private static final String ROOTS = "emailconfigs";
    private static final String SERVER = "server";
    private static final String PORT = "port";
    private static final String SSLREQUIRED = "sslRequired";
    private static final String FROMADDRESS = "fromAddress";
    private static final String TOADDRESS = "toAddress";
    private static final String ID = "id";
    private static final String ADDRESS = "address";
    private static final String USERNAME = "username";
    private static final String AUTH_NODE = "password";
    private static final String ACTIVE = "active";
    private static final String MAXPENDINGMESSAGES = "maxPendingMessages";
    private static final String MAXOUTBOXSIZE = "maxOutboxSize";
    private static final String MAXSENTQUEUESIZE = "maxSentQueueSize";
    private static final String MAXREPETITIONCOUNTTIME = "maxRepetitionCountTime";

    /**
     * Constructor.
     *
     */
    public SmtpAccountsCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public SmtpAccount decode(ObjectNode jsonNode) {

        // The asText, asInt and asBoolean reads convert loosely. A port given as the string "25"
        // still reads as 25, while non-numeric text gives 0.
        checkMandatoryFields(jsonNode, SERVER, PORT, SSLREQUIRED, FROMADDRESS, TOADDRESS, USERNAME, ACTIVE);
        SmtpAccount pojo = new SmtpAccount(
                jsonNode.get(SERVER).asText(),
                jsonNode.get(PORT).asInt(),
                jsonNode.get(SSLREQUIRED).asBoolean(),
                jsonNode.get(FROMADDRESS).asText(),
                jsonNode.get(USERNAME).asText(),
                jsonNode.get(ACTIVE).asBoolean());

        // Recipients are read only when toAddress is an array. Any other value passes the
        // mandatory check but adds no recipients.
        JsonNode toAddrList = jsonNode.get(TOADDRESS);

        if (toAddrList != null && toAddrList.isArray()) {
            for (JsonNode addr : toAddrList) {
                // Each recipient must carry id, address and active. One incomplete entry aborts
                // the whole decode with IllegalArgumentException, so no partial account is
                // returned.
                checkMandatoryFields(addr, ID, ADDRESS, ACTIVE);
                ToAddress address = new ToAddress(addr.get(ID).asText(),
                                                  addr.get(ADDRESS).asText(),
                                                  addr.get(ACTIVE).asBoolean());
                pojo.addToAddress(address);
            }
        }

        // Optional fields are applied only when present, so absent ones keep whatever the
        // SmtpAccount constructor set. For example, JSON with maxOutboxSize 50 and no other limits
        // changes only that limit.
        if (!jsonNode.path(AUTH_NODE).isMissingNode()) {
            pojo.setPassword(jsonNode.get(AUTH_NODE).asText());
        }

        if (!jsonNode.path(MAXOUTBOXSIZE).isMissingNode()) {
            pojo.setMaxOutboxSize(jsonNode.get(MAXOUTBOXSIZE).asInt());
        }

        if (!jsonNode.path(MAXPENDINGMESSAGES).isMissingNode()) {
            pojo.setMaxPendingMessages(jsonNode.get(MAXPENDINGMESSAGES).asInt());
        }

        if (!jsonNode.path(MAXSENTQUEUESIZE).isMissingNode()) {
            pojo.setMaxSentQueueSize(jsonNode.get(MAXSENTQUEUESIZE).asInt());
        }

        if (!jsonNode.path(MAXREPETITIONCOUNTTIME).isMissingNode()) {
            pojo.setMaxRepetitionCountTime(jsonNode.get(MAXREPETITIONCOUNTTIME).asInt());
        }

        return pojo;
    }

    @Override
    public ObjectNode encode(SmtpAccount pojo) {

        ObjectNode node = objectNode();
        node.put(SERVER, pojo.getServer());
        node.put(PORT, pojo.getPort());
        node.put(SSLREQUIRED, pojo.getSslRequired());
        node.put(FROMADDRESS, pojo.getFromAddress());

        // The array is written even when the account has a null recipient list. The output then
        // holds toAddress as [], so decode's mandatory check still passes on a round trip.
        ArrayNode toAddrArray = arrayNode();

        List<ToAddress> toAddrList = pojo.getToAddressList();

        if (toAddrList != null) {
            for (ToAddress addr : toAddrList) {
                ObjectNode addrNode = objectNode();
                addrNode.put(ID, addr.getId());
                addrNode.put(ADDRESS, addr.getAddress());
                addrNode.put(ACTIVE, addr.getActive());
                toAddrArray.add(addrNode);
            }
        }

        node.put(TOADDRESS, toAddrArray);
        node.put(USERNAME, pojo.getUserName());
        node.put(ACTIVE, pojo.getActive());

        // All four limits are emitted every time, so a round trip through decode sets each of them
        // explicitly.
        node.put(MAXPENDINGMESSAGES, pojo.getMaxPendingMessages());
        node.put(MAXOUTBOXSIZE, pojo.getMaxOutboxSize());
        node.put(MAXSENTQUEUESIZE, pojo.getMaxSentQueueSize());
        node.put(MAXREPETITIONCOUNTTIME, pojo.getMaxRepetitionCountTime());

        return node;
    }

}
