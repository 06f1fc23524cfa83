/*
 * Keeps a journal of inbound and outbound records through two Spring Data repositories, and turns
 * objects into JSON and back with one shared mapper. The mapper is set up once in a static block
 * when the class loads, so every call uses the same settings. marshal and unmarshal never throw:
 * they log the failure and return null, so callers must check for null. The id lookups also return
 * null when no row matches. The two list methods fetch every outbound record of one inbound record
 * in a single page, sorted by outboundId in either direction.
 */
package org.ellazo.ocean.archetypes.octopus.online.service.impl;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.math.BigDecimal;
import java.util.List;

import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundRepository;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundRepository;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class OarcheOnlineJournalServiceImpl implements OarcheOnlineJournalService {
    private static final Logger log = LoggerFactory.getLogger(OarcheOnlineJournalServiceImpl.class);
    /**
     * One mapper is shared by all calls; Jackson mappers can be used from several threads once
     * they are configured, which the static block below does before any method runs.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    static {
        // JSON carries the root type name and omits null fields
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        // Reading expects the same wrapper object that writing adds, so JSON made by marshal can
        // be read back by unmarshal, but JSON without the wrapper is rejected.
        objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        // A bean with no serializable properties is written as an empty object instead of raising
        // an error.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }
    @Autowired
    private OarcheOnlineInboundRepository octopusInboundRepository;
    @Autowired
    private OarcheOnlineOutboundRepository octopusOutboundRepository;

    @Override
    public String marshal(Object obj) {
        // Stays null if serialization fails, and that null is what the caller receives.
        String json = null;
        try {
            json = objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            log.error("marshal object:{} failed with:{}!", obj, e);
        }
        return json;
    }

    @Override
    public Object unmarshal(String json, String className) {
        Object result = null;
        try {
            // The name must be fully qualified. An unknown class throws ClassNotFoundException,
            // which the catch below turns into a logged error and a null result.
            Class<?> clazz = Class.forName(className);
            result = objectMapper.readValue(json, clazz);
        } catch (Exception e) {
            log.error("unmarshal message:{} class:{} failed with:{}!", json, className, e);
        }
        return result;
    }

    @Override
    public Page<OarcheOnlineInboundEntity> pageInbound(Pageable pageable) {
        return octopusInboundRepository.findAll(pageable);
    }

    @Override
    public OarcheOnlineInboundEntity findInbound(BigDecimal id) {
        // An empty Optional becomes null rather than an exception.
        return octopusInboundRepository.findById(id).orElse(null);
    }

    @Override
    public OarcheOnlineInboundEntity saveInbound(OarcheOnlineInboundEntity inbound) {
        return octopusInboundRepository.save(inbound);
    }

    @Override
    public OarcheOnlineInboundEntity findInboundByChannelIdAndChannelTxnId(String channelId, String channelTxnId) {
        return octopusInboundRepository.findByChannelIdAndChannelTxnId(channelId, channelTxnId);
    }

    @Override
    public Page<OarcheOnlineOutboundEntity> pageOutbound(Pageable pageable) {
        return octopusOutboundRepository.findAll(pageable);
    }

    @Override
    public OarcheOnlineOutboundEntity findOutbound(BigDecimal id) {
        return octopusOutboundRepository.findById(id).orElse(null);
    }

    @Override
    public OarcheOnlineOutboundEntity saveOutbound(OarcheOnlineOutboundEntity outbound) {
        return octopusOutboundRepository.save(outbound);
    }

    @Override
    public OarcheOnlineOutboundEntity findOutboundBySystemIdAndSystemTxnId(String systemId, String systemTxnId) {
        return octopusOutboundRepository.findBySystemIdAndSystemTxnId(systemId, systemTxnId);
    }

    @Override
    public List<OarcheOnlineOutboundEntity> listOutboundByInboundIdOrderByOutboundIdAsc(BigDecimal inboundId) {
        // Page 0 with a size of Integer.MAX_VALUE asks for all matching rows in one page. Rows are
        // sorted by the outboundId property, so ids 5, 3, 9 come back as 3, 5, 9.
        PageRequest pageRequest = PageRequest.of(0, Integer.MAX_VALUE, Sort.Direction.ASC, "outboundId");
        return octopusOutboundRepository.findByInboundId(inboundId, pageRequest).getContent();
    }

    @Override
    public List<OarcheOnlineOutboundEntity> listOutboundByInboundIdOrderByOutboundIdDesc(BigDecimal inboundId) {
        // Same single-page fetch, but descending, so ids 5, 3, 9 come back as 9, 5, 3.
        PageRequest pageRequest = PageRequest.of(0, Integer.MAX_VALUE, Sort.Direction.DESC, "outboundId");
        return octopusOutboundRepository.findByInboundId(inboundId, pageRequest).getContent();
    }
}
