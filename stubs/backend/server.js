// Stands in for the app's own API server: api-gw.app.example and api-cdn.app.example (HTTPS, port 443) and
// api.app.example:3002 (join by passphrase, /2/groups?password=). It answers every endpoint of the app's
// service/DorrorioApi by path, from an in-memory store seeded from data.json at start; writes change the store.
// It also serves the images data.json names on img.app.example: a plain placeholder, one solid colour each.
// Env: BACKEND_DIR (holds server.pem/server.key), API_HOST (default 127.0.0.1), API_PORTS (default 443,3002).
'use strict';
const fs = require('fs'), https = require('https'), path = require('path'), zlib = require('zlib');
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const T0 = Date.now(), at = m => T0 - (m || 0) * 60000, DAY = 86400000, GW = 'https://api-gw.app.example';

// ---- store
const groups = new Map(seed.groups.map(g => [g.id, { ...g, created_time: T0, last_updated: T0 }]));
const channels = new Map(seed.channels.map(c => [c.id, { ...c, created_time: T0, last_updated: T0 }]));
const posts = seed.posts.map(({ agoMin, ...p }) => ({ ...p, created_time: at(agoMin) }));
const campaigns = new Map(seed.campaigns.map(c => [c.id, { ...c, ends: T0 + c.endsInMin * 60000, drawn: new Set(), winners: [], contacts: [] }]));
const insts = new Map(); // installation id -> { groups: Set, ch: Map(channelId -> {subscribe, follow}) }
let seq = 0;
const newId = p => `${p}-${Date.now().toString(36)}${(++seq).toString(36)}`;
const fail = (code, msg) => { throw Object.assign(new Error(msg), { code }); };
const need = (v, what) => v || fail(400, `missing ${what}`);
const inst = id => insts.get(id) || insts.set(id, { groups: new Set(), ch: new Map() }).get(id);
const group = id => groups.get(id) || fail(404, `no group ${id}`);
const channel = id => channels.get(id) || fail(404, `no channel ${id}`);
const has = (text, w) => String(text || '').toLowerCase().includes(String(w).toLowerCase());
const newest = (a, b) => b.created_time - a.created_time;

// ---- derived views
const status = (i, cid) => { const s = inst(i).ch.get(cid) || {}; return s.subscribe ? 'subscribed' : s.follow ? 'followed' : 'none'; };
const members = g => [...insts.values()].filter(s => s.groups.has(g)).length;
const visibleChannels = (g, i) => [...channels.values()].filter(c => c.groupId === g && (!c.hunt || c.owner === i));
function groupView(g) {
  const { hot, backgroundImg, campaignId, category, ...v } = g;
  return { ...v, present: v.present || {}, attends: members(g.id), subChannelCount: [...channels.values()].filter(c => c.groupId === g.id && !c.hunt).length };
}
const recommendation = g => ({ ...groupView(g), groupId: g.id, backgroundImg: g.backgroundImg, campaignId: g.campaignId });
function channelView(c, i) {
  const { hunt, source, owner, config, ...v } = c, st = i ? status(i, c.id) : 'none', ps = channelPosts(c);
  const attends = [...insts.values()].filter(s => { const x = s.ch.get(c.id); return x && (x.subscribe || x.follow); }).length;
  return { ...v, subscriptionStatus: st, is_join: st !== 'none', isNotify: st === 'subscribed', attends, latestPostTime: ps.length ? Math.max(...ps.map(p => p.created_time)) : null };
}
function postView(p) {
  const c = channels.get(p.channel_id) || {}, g = groups.get(c.groupId) || {};
  return { ...p, fireTime: p.created_time, groupId: g.id, channelName: c.name, groupName: g.name, groupLogo: g.background, is_public: !!c.is_public, last_updated: p.created_time };
}
const sortPosts = ps => ps.sort((a, b) => (b.on_top ? 1 : 0) - (a.on_top ? 1 : 0) || newest(a, b));

// hunt previews: items of a domain whose item name holds the target, on one of the platforms, within the price range
function huntItems(d, target, platforms, min, max) {
  const dom = seed.domains[d] || fail(404, `no domain ${d}`), pf = (platforms || []).map(p => p.toLowerCase());
  return dom.items.filter(it => has(it.item, target) && (!pf.length || pf.includes(it.platform.toLowerCase()))
    && (min == null || it.price >= min) && (max == null || it.price <= max)).map(it => ({ ...it, created_time: at(it.agoMin) })).sort(newest);
}
const priceOf = f => (f && f.price) || {};
// keyword filter of a custom crawler channel: all of keywords, none of disabledKeywords, one of optionalKeywords
const kw = (text, f) => !f || ((f.keywords || []).every(w => has(text, w)) && !(f.disabledKeywords || []).some(w => has(text, w))
  && (!(f.optionalKeywords || []).length || f.optionalKeywords.some(w => has(text, w))));
function findSource(b) {
  if (b.fb && b.fb.fbId) return seed.sources.find(s => s.style === 'fb' && s.fbid === b.fb.fbId);
  if (b.ptt && b.ptt.pttName) return seed.sources.find(s => s.style === 'ptt' && s.ptt_name.toLowerCase() === b.ptt.pttName.toLowerCase());
  const url = (b.rss && b.rss.url) || (b.youtube && b.youtube.url);
  return url && seed.sources.find(s => (s.style === 'rss' || s.style === 'youtube') && (s.rss_feed === url || s.url === url));
}
const sourceItems = s => s.items.map((it, n) => ({ ...it, n, created_time: at(it.agoMin) })).sort(newest);

function channelPosts(c) {
  const base = { channel_id: c.id, isNotify: true };
  if (c.hunt) {
    const { domain, target, filter } = c.hunt, pr = priceOf(filter);
    return huntItems(domain, target, filter && filter.platform, pr.min, pr.max).map(it => ({ ...base, id: `${c.id}.${it.id}`,
      created_time: it.created_time, title: it.title, content: it.content, author: it.platform, imgUrl: it.imgUrl, btnText: it.btnText, btnLink: it.btnLink }));
  }
  if (c.source) {
    const s = findSource(c.source), f = c.config;
    return s ? sourceItems(s).filter(it => it.hotness >= (f.hotness || 0) && kw(it.title, f.titleFilter) && kw(it.content, f.contentFilter) && kw(it.author, f.authorFilter))
      .map(it => ({ ...base, id: `${c.id}.${it.n}`, created_time: it.created_time, title: it.title, content: it.content, author: it.author, imgUrl: it.img_url, btnText: 'Open', btnLink: s.url })) : [];
  }
  return posts.filter(p => p.channel_id === c.id);
}
const followedChannels = (i, pick) => [...inst(i).ch.entries()].filter(([cid, s]) => pick(s) && channels.has(cid) && inst(i).groups.has(channels.get(cid).groupId)).map(([cid]) => channels.get(cid));
function notifications(i, from, to) {
  return followedChannels(i, s => s.subscribe).flatMap(channelPosts).filter(p => p.isNotify && p.created_time >= from && p.created_time < to).sort(newest)
    .map(p => { const v = postView(p); return { id: v.id, created_time: v.created_time, last_updated: v.created_time, channel_id: v.channel_id, channelName: v.channelName,
      groupId: v.groupId, groupName: v.groupName, groupLogo: v.groupLogo, title: v.title, imgUrl: v.imgUrl, btnLink: v.btnLink, youtube: v.youtube }; });
}
function join(i, ids, from) {
  ids.forEach(group);
  for (const g of ids) {
    inst(i).groups.add(g);
    if (from !== 'fromGroupPageWithoutDefaultSubscription') for (const c of visibleChannels(g, i)) if (c.isDefaultSubscribe && !inst(i).ch.has(c.id)) inst(i).ch.set(c.id, { subscribe: true, follow: true });
  }
}
function removeChannel(c) { channels.delete(c.id); for (const s of insts.values()) s.ch.delete(c.id); }
const huntChannel = (d, cid) => { const c = channel(cid); return c.hunt && c.hunt.domain === d ? c : fail(404, `no hunt ${cid} in ${d}`); };
const topic = id => { const g = group(id); return g.type === 'custom' ? g : fail(404, `no topic ${id}`); };
const ownTopic = (id, i) => { const g = topic(id); return g.ownerInstallationId.includes(i) ? g : fail(403, 'not the owner'); };
const sourceOf = b => (b.fb && b.fb.fbId && { fb: { fbId: b.fb.fbId } }) || (b.ptt && b.ptt.pttName && { ptt: { pttName: b.ptt.pttName } })
  || (b.rss && b.rss.url && { rss: { url: b.rss.url } }) || (b.youtube && b.youtube.url && { youtube: { url: b.youtube.url } });
const crawlerConfig = b => ({ channelName: b.channelName, contentFilter: b.contentFilter, titleFilter: b.titleFilter, authorFilter: b.authorFilter, hotness: b.hotness || 0 });

// ---- routes
const R = [];
const on = (m, p, h) => R.push([m, new RegExp('^' + p.replace(/:(\w+)/g, '(?<$1>[^/]+)') + '$'), h]);
const ok = result => ({ result });
const ids = q => q.getAll('groupIds').flatMap(s => s.split(',')).filter(Boolean);

// groups and installations
const container = () => { const pub = [...groups.values()].filter(g => g.is_public);
  return ok({ commonGroups: pub.map(recommendation), mainHotGroups: pub.filter(g => g.hot === 'main').map(recommendation), subHotGroups: pub.filter(g => g.hot === 'sub').map(recommendation) }); };
on('GET', '/groups/hotgroups', container);
on('GET', '/groups/commongroups', container);
on('GET', '/groups', (p, q) => ok(ids(q).filter(id => groups.has(id)).map(id => groupView(groups.get(id)))));
// an unknown passphrase is a 404, which the app reports as a wrong passphrase
on('GET', '/2/groups', (p, q) => { const pw = (q.get('password') || '').trim(), found = pw ? [...groups.values()].filter(g => g.password === pw) : [];
  return ok(found.length ? found.map(groupView) : fail(404, 'no group with this passphrase')); });
on('GET', '/installations/:i/groups', ({ i }) => ok([...inst(i).groups].filter(g => groups.has(g)).map(g => groupView(groups.get(g)))));
on('POST', '/installations/:i/groups', ({ i }, q, b) => join(i, need(b.groupIds, 'groupIds'), b.from));
on('DELETE', '/installations/:i/groups', ({ i }, q) => { for (const g of ids(q)) { inst(i).groups.delete(g); for (const c of visibleChannels(g, i)) inst(i).ch.delete(c.id); } });
on('GET', '/installations/:i/groups/:g/channels', ({ i, g }) => ok(visibleChannels(group(g).id, i).map(c => channelView(c, i))));
on('POST', '/installations/updateinstallationchannels', (p, q, b) => {
  const c = channel(need(b.channelId, 'channelId')), s = inst(need(b.installation, 'installation')).ch.get(c.id) || {}, a = b.actions || {};
  if (a.subscribe) s.subscribe = a.subscribe === 'join';
  if (a.follow) s.follow = a.follow === 'join';
  inst(b.installation).ch.set(c.id, s);
});
on('GET', '/channels/:c/posts', ({ c }) => ok(sortPosts(channelPosts(channel(c))).map(postView)));
on('GET', '/posts/:id', ({ id }) => {
  const p = posts.find(x => x.id === id) || (channels.has(id.split('.')[0]) && channelPosts(channels.get(id.split('.')[0])).find(x => x.id === id));
  return ok(postView(p || fail(404, `no post ${id}`)));
});
on('GET', '/installations/:i/followposts', ({ i }, q) => {
  const t = +q.get('t') || Date.now(), page = Math.max(1, +q.get('page') || 1), size = 10;
  const all = followedChannels(i, s => s.subscribe || s.follow).flatMap(channelPosts).filter(p => p.created_time <= t).sort(newest);
  const more = all.length > page * size;
  return ok({ posts: all.slice((page - 1) * size, page * size).map(postView), nextPage: more ? `${GW}/installations/${encodeURIComponent(i)}/followposts?v=2&page=${page + 1}&t=${t}` : null });
});
on('GET', '/installations/:i/notificationstoday', ({ i }) => ok(notifications(i, new Date().setHours(0, 0, 0, 0), Date.now() + 1)));
on('GET', '/installations/:i/date/:ts/notifications', ({ i, ts }) => ok(notifications(i, +ts, +ts + DAY)));
on('GET', '/installations/:i/backupurl', ({ i }) => ({ qrCodeUrl: 'https://share.service.example/?link=' + encodeURIComponent(`https://app.example/backup?id=${i}`) }));
on('POST', '/installations/:i/backupemail', ({ i }, q, b) => { inst(i).mail = /^[^@\s]+@[^@\s]+$/.test(b.mail || '') ? b.mail : fail(400, 'bad mail'); });
on('POST', '/installations/updateInstallation', (p, q, b) => {
  const from = need(b.passInstallation, 'passInstallation'), to = need(b.newInstalltion, 'newInstalltion');
  if (!insts.has(from)) fail(404, `no installation ${from}`);
  if (from === to) return;
  const old = insts.get(from), neu = inst(to);
  neu.groups = new Set(old.groups); neu.ch = new Map(old.ch);
  for (const c of channels.values()) if (c.owner === from) c.owner = to;
  for (const g of groups.values()) if (g.ownerInstallationId) g.ownerInstallationId = g.ownerInstallationId.map(x => x === from ? to : x);
  insts.set(from, { groups: new Set(), ch: new Map() });
});
on('POST', '/versions/updateappversion', (p, q, b) => { inst(need(b.installation, 'installation')).appVersion = b.appVersion; });
on('GET', '/ad/interstitialRate', () => ok(seed.interstitialRate));

// tutorial
on('GET', '/tutorials/getTutorialScript', () => seed.tutorial);
// the script's option pictures and check icons: one plain grey PNG for any name
const PNG = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==', 'base64');
on('GET', '/img/:name', () => PNG);
// img.app.example: the images data.json names, each a solid colour (the campaign's positive buttons green, its
// give-up button red, backgrounds light); any other path there is a 404
const pngChunk = (type, data) => { const b = Buffer.alloc(8 + data.length + 4); b.writeUInt32BE(data.length, 0); b.write(type, 4, 'latin1');
  data.copy(b, 8); b.writeUInt32BE(zlib.crc32(b.subarray(4, 8 + data.length)), 8 + data.length); return b; };
function solidPng(rgb, w, h) {
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr[8] = 8; ihdr[9] = 2; // 8-bit RGB
  const row = Buffer.from([0, ...Array(w).fill(rgb).flat()]);
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), pngChunk('IHDR', ihdr), pngChunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), pngChunk('IEND', Buffer.alloc(0))]);
}
const PALETTE = [[0x42, 0x7a, 0xb5], [0x8e, 0x5b, 0xa8], [0xd9, 0x84, 0x2b], [0x2a, 0x9d, 0x8f], [0xb5, 0x4a, 0x6a], [0x6d, 0x7f, 0x3a]];
const BUTTONS = { '/c-yes.png': [0x2e, 0x9e, 0x44], '/c-play.png': [0x2e, 0x9e, 0x44], '/c-submit.png': [0x2e, 0x9e, 0x44], '/c-no.png': [0xc6, 0x28, 0x28] };
const IMAGES = new Map((JSON.stringify(seed).match(/https:\/\/img\.app\.example\/[^"]+/g) || []).map(u => new URL(u).pathname).map((p, n) =>
  [p, BUTTONS[p] ? solidPng(BUTTONS[p], 240, 96) : /-bg\./.test(p) ? solidPng([0xec, 0xef, 0xf4], 96, 96) : solidPng(PALETTE[n % PALETTE.length], 96, 96)]));
on('POST', '/tutorials/addLikeGroupCategories', (p, q, b) => {
  const i = need(b.installation, 'installation'), cats = b.category || [];
  inst(i).categories = cats;
  join(i, [...groups.values()].filter(g => g.is_public && cats.includes(g.category)).map(g => g.id), 'fromTutorialMasterSettings');
});

// domains (hunts)
on('GET', '/domains/:d/hot', ({ d }) => ok((seed.domains[d] || fail(404, `no domain ${d}`)).hot));
on('GET', '/domains/:d/platform', ({ d }) => ok((seed.domains[d] || fail(404, `no domain ${d}`)).platforms));
on('GET', '/domains/:d/search', ({ d }, q) => {
  const dom = seed.domains[d] || fail(404, `no domain ${d}`), k = (q.get('q') || '').trim();
  return ok(k ? [...new Set(dom.items.map(it => it.item).concat(dom.hot.flatMap(h => h.items.map(x => x.item))))].filter(n => has(n, k)) : []);
});
on('GET', '/domains/:d/item/:target', ({ d, target }, q) => {
  const num = k => (q.get(k) == null || q.get(k) === '' ? null : +q.get(k)), pf = q.get('platform');
  return ok(huntItems(d, target, pf ? pf.split(',') : [], num('priceMin'), num('priceMax')).map(it =>
    ({ created_time: it.created_time, title: it.title, meta_data: { item: it.item, platform: it.platform, price: String(it.price) }, imgUrl: it.imgUrl, content: it.content, btnText: it.btnText, btnLink: it.btnLink })));
});
on('POST', '/domains/:d/hunt', ({ d }, q, b) => {
  const i = need(b.installation, 'installation'), target = need(b.target, 'target');
  const g = [...groups.values()].find(x => x.present && x.present.pattern === 'domain' && x.present.parameter === d) || fail(404, `no domain ${d}`);
  const c = { id: newId('hunt'), groupId: g.id, name: target, description: target, postTitle: target, type: 'event', is_public: false,
    logo: d === 'person' ? 'people' : 'shopping', created_time: Date.now(), last_updated: Date.now(), owner: i, hunt: { domain: d, target, filter: b.filter || {} } };
  channels.set(c.id, c);
  inst(i).groups.add(g.id);
  inst(i).ch.set(c.id, { subscribe: true, follow: true });
  return ok({ channel: channelView(c, i) });
});
on('GET', '/domains/:d/hunt/:c', ({ d, c }) => { const h = huntChannel(d, c).hunt; return ok({ domain: h.domain, target: h.target, filter: h.filter }); });
on('PUT', '/domains/:d/hunt/:c', ({ d, c }, q, b) => {
  const ch = huntChannel(d, c);
  if (b.target) ch.hunt.target = ch.name = ch.postTitle = b.target;
  ch.hunt.filter = b.filter || {};
  ch.last_updated = Date.now();
});
on('DELETE', '/domains/:d/hunt/:c', ({ d, c }) => removeChannel(huntChannel(d, c)));
on('GET', '/domains', (p, q) => {
  const gid = q.get('groupId'), cid = q.get('channelId');
  if (cid) { const c = channels.get(cid); return ok(c && c.hunt ? { channelId: c.id, groupId: c.groupId, domain: c.hunt.domain } : null); }
  const g = groups.get(gid);
  return ok(g && g.present && g.present.pattern === 'domain' ? { groupId: g.id, domain: g.present.parameter } : null);
});

// custom crawler topics and sources
on('GET', '/crawler/source/search/type/:type', ({ type }, q) => {
  const k = (q.get('query') || '').trim();
  return ok(k ? seed.sources.filter(s => s.style === type && [s.name, s.url, s.fbid, s.ptt_name, s.rss_feed].some(x => x && has(x, k)))
    .map(s => ({ id: s.id, name: s.name, url: s.url, icon_url: s.icon_url, fbid: s.fbid, ptt_name: s.ptt_name, rss_feed: s.rss_feed })) : []);
});
on('POST', '/crawler/source/preview', (p, q, b) => {
  const s = findSource(b) || fail(404, 'no such source');
  return ok(sourceItems(s).map(it => ({ id: `${s.id}.${it.n}`, created_time: it.created_time, style: s.style, title: it.title, url: s.url,
    img_url: it.img_url, content: it.content, hotness: it.hotness, publish_date: it.created_time, author: it.author })));
});
on('POST', '/crawler/topic', (p, q, b) => {
  const i = need(b.installationId, 'installationId');
  const g = { id: newId('topic'), name: need(b.name, 'name'), subject: b.name, description: b.topicDescription, password: b.password, type: 'custom',
    is_public: false, style: '4a4a4a', ownerInstallationId: [i], present: { parameter: 'custom' }, created_time: Date.now(), last_updated: Date.now() };
  groups.set(g.id, g);
  inst(i).groups.add(g.id);
  return { topicId: g.id };
});
on('PUT', '/crawler/topic/:g', ({ g }, q, b) => {
  const t = ownTopic(g, need(b.installationId, 'installationId'));
  Object.assign(t, { name: b.name || t.name, subject: b.name || t.subject, description: b.topicDescription, password: b.password, last_updated: Date.now() });
});
on('DELETE', '/crawler/installation/:i/topic/:g', ({ i, g }) => {
  ownTopic(g, i);
  for (const c of [...channels.values()]) if (c.groupId === g) removeChannel(c);
  groups.delete(g);
  for (const s of insts.values()) s.groups.delete(g);
});
on('POST', '/crawler/source', (p, q, b) => {
  const i = need(b.installationId, 'installationId'), t = ownTopic(need(b.topicId, 'topicId'), i);
  const c = { id: newId('custom'), groupId: t.id, name: need(b.channelName, 'channelName'), postTitle: b.channelName, type: 'custom', is_public: false,
    logo: 'subscription', created_time: Date.now(), last_updated: Date.now(), owner: i, source: need(sourceOf(b), 'source'), config: crawlerConfig(b) };
  channels.set(c.id, c);
  inst(i).ch.set(c.id, { subscribe: true, follow: true });
});
on('PUT', '/crawler/source/:c', ({ c }, q, b) => {
  const ch = channel(c);
  if (!ch.source) fail(404, `no custom channel ${c}`);
  ownTopic(ch.groupId, need(b.installationId, 'installationId'));
  Object.assign(ch, { name: b.channelName || ch.name, postTitle: b.channelName || ch.postTitle, source: sourceOf(b) || ch.source, config: crawlerConfig(b), last_updated: Date.now() });
});
on('DELETE', '/crawler/installation/:i/source/:c', ({ i, c }) => {
  const ch = channel(c);
  if (!ch.source) fail(404, `no custom channel ${c}`);
  ownTopic(ch.groupId, i);
  removeChannel(ch);
});
on('GET', '/crawler/source/:c', ({ c }) => {
  const ch = channels.get(c), s = ch && ch.source;
  if (!s) return ok([]);
  return ok([{ ...ch.config, channelId: ch.id, topicId: ch.groupId, installationId: ch.owner,
    ...(s.fb ? { fb: { fb_id: s.fb.fbId } } : s.ptt ? { ptt: { pttName: s.ptt.pttName } } : s.rss ? { rss: { url: s.rss.url } } : { youtube: { url: s.youtube.url } }) }]);
});

// campaigns
const campaign = id => campaigns.get(id) || fail(404, `no campaign ${id}`);
on('GET', '/campaigns/draw', (p, q, b, req) => {
  const i = req.headers.installationid || fail(400, 'missing installationId header');
  const c = [...campaigns.values()].find(x => x.ends > Date.now()) || fail(404, 'no running campaign');
  if (!c.drawn.has(i)) {
    c.drawn.add(i);
    if (c.winners.length < c.prizes && Math.random() < c.winRate) c.winners.push(`${c.id.toUpperCase()}-${String(c.winners.length + 1).padStart(4, '0')}!${i}`);
  }
  return ok(c.winners);
});
on('GET', '/campaigns/:id/description', ({ id }) => {
  const c = campaign(id);
  // seconds until the draw opens (startsInMin in the seed; none: open already)
  return ok({ id: c.id, ...c.description, campaignGroups: c.groups.filter(g => groups.has(g)).map(g => groupView(groups.get(g))), remainingTime: Math.max(0, Math.round((T0 + (c.startsInMin || 0) * 60000 - Date.now()) / 1000)) });
});
// not part of the app's API: lets a test set a campaign's odds before it draws
on('PUT', '/_stand-in/campaigns/:id', ({ id }, q, b) => { Object.assign(campaign(id), { winRate: b.winRate, prizes: b.prizes }); });
on('GET', '/campaigns/:id/portal', ({ id }) => ok({ id, ...campaign(id).portal }));
on('POST', '/campaigns/user', (p, q, b) => {
  // the app sends a winning entry as the draw listed it ("serial!installation")
  const entry = need(b.winnerSerialNumber, 'winnerSerialNumber'); need(b.installationId, 'installationId');
  const c = [...campaigns.values()].find(x => x.winners.includes(entry)) || fail(403, 'not a winning entry');
  need(b.name, 'name'); need(b.phone || b.email, 'phone or email');
  c.contacts = c.contacts.filter(x => x.winnerSerialNumber !== b.winnerSerialNumber).concat([b]);
});

// ---- HTTPS
async function handle(req, res) {
  const u = new URL(req.url, 'https://localhost');
  let body = '', status = 200, out;
  for await (const chunk of req) body += chunk;
  try {
    let m = null;
    if (String(req.headers.host).startsWith('img.app.example')) {
      out = IMAGES.get(u.pathname) || fail(404, `no image ${u.pathname}`);
    } else {
      const r = R.find(([meth, re]) => meth === req.method && (m = re.exec(u.pathname))) || fail(404, `no endpoint ${req.method} ${u.pathname}`);
      const params = Object.fromEntries(Object.entries(m.groups || {}).map(([k, v]) => [k, decodeURIComponent(v)]));
      out = r[2](params, u.searchParams, body ? JSON.parse(body) : {}, req);
    }
    if (out === undefined) out = {};
  } catch (e) {
    status = e.code || (e instanceof SyntaxError ? 400 : 500);
    out = { error: e.message };
  }
  const png = Buffer.isBuffer(out), s = png ? out : JSON.stringify(out);
  res.writeHead(status, { 'Content-Type': png ? 'image/png' : 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(s) });
  res.end(s);
  console.log(`${new Date().toISOString()} ${req.method} ${req.headers.host}${req.url} ${status}`);
}
const dir = process.env.BACKEND_DIR || path.join(__dirname, '../../.backend');
const tls = { cert: fs.readFileSync(path.join(dir, 'server.pem')), key: fs.readFileSync(path.join(dir, 'server.key')) };
const host = process.env.API_HOST || '127.0.0.1';
for (const port of (process.env.API_PORTS || '443,3002').split(',')) https.createServer(tls, handle).listen(+port, host, () => console.log(`API stand-in on https://${host}:${port}`));
// The app's connectivity check (ReactiveNetwork's walled-garden probe, http://clients3.google.com/generate_204):
// 204 means the host is online.
require('http').createServer((req, res) => { res.writeHead(req.url === '/generate_204' ? 204 : 404); res.end(); })
  .listen(80, host, () => console.log(`connectivity probe on http://${host}:80/generate_204`));
