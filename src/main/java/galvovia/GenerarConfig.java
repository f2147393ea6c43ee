/*
 * Seeds default settings into two YAML stores reached through the plugin: the main config, through
 * getConfig and saveConfig, and a separate kits file, through getFileKits and saveKits. Each
 * public method first tests whether its top-level key or section is present, and writes its fixed
 * block of defaults and saves only when it is absent, so values edited by hand are not overwritten
 * on later runs. In the kits file, kits and items describe item stacks by item_id, amount, enchant
 * and level. The contenido and contenidoOP blocks hold comma-separated number lists whose values
 * all fall between 0 and 61, the range of the items keys. The main config gets the tab-list
 * switch, the ranks table, per-feature rank lists and empty SQL settings, and enableTabList is the
 * only method that returns a value.
 */
package galvovia;

import org.bukkit.configuration.file.FileConfiguration;

public final class GenerarConfig {

  /**
   * The owning plugin is the only state this class holds; each call fetches the main config or the
   * kits file through it again, so no configuration is cached here.
   */
  private final GalvoVia plugin;

  /**
   * Keeps the plugin reference; nothing is read or written until a generator method is called.
   */
  public GenerarConfig(GalvoVia plugin) {
    this.plugin = plugin;
  }

  // generate yml for the tab list and tell whether it is enabled
  public boolean enableTabList() {
    // Uses the main config, not the kits file, so the default is persisted with saveConfig.
    FileConfiguration config = plugin.getConfig();
    boolean enableTabList;

    // Presence is tested on the EnableTabList section, not on its Enable key. When the section is
    // absent, the default true is written and saved, and the method answers true without reading
    // it back.
    if (!config.contains("EnableTabList.")) {
      config.set("EnableTabList.Enable", true);
      plugin.saveConfig();
      enableTabList = true;
    } else {
      // When the section exists, the value is read back as text, so a stored boolean true becomes
      // the string "true". Because equals is exact and case-sensitive, "TRUE", "yes" or any other
      // text gives false.
      String enable = config.getString("EnableTabList.Enable");
      if (enable.equals("true"))
        return true;
      else
        return false;
    }
    // Reached only from the first branch, where enableTabList was just set to true; the else
    // branch returns directly.
    return enableTabList;
  }

  // generate yml kits
  public void generateYML_kits() {
    // Kits live in the separate kits file, and the saveKits call below writes that file rather
    // than the main config.
    FileConfiguration config = plugin.getFileKits();
    // The check covers the whole kits section. A file that already has any kits keeps them as they
    // are, and a single missing entry such as kits.3 is never filled back in.
    if (!config.contains("kits.")) {
      // Placeholder for the top key; the nested sets below create a kits section under the same
      // path, replacing this empty string.
      config.set("kits", "");

      // Each kit index from 0 to 5 gets the same seven keys: item_id, amount, enchant, level,
      // ranks, name and surname. The indices are path parts, so they become section keys "0" to
      // "5" in the YAML, not list positions.
      config.set("kits.0.item_id", 274);
      config.set("kits.0.amount", 1);
      config.set("kits.0.enchant", 0);
      config.set("kits.0.level", 0);
      // ranks is one string of rank names that match the ranks_name values seeded by
      // generateYML_Rangos. The lists narrow from kit to kit: kit 0 allows eight ranks from vip
      // up, and kit 1 drops vip, leaving seven.
      config.set("kits.0.ranks", "vip,vipplus,mvp,mvpplus,helper,mod,admin,owner");
      config.set("kits.0.name", "PICKAXE KIT");
      config.set("kits.0.surname", "A miner's pickaxe");

      config.set("kits.1.item_id", 279);
      config.set("kits.1.amount", 1);
      config.set("kits.1.enchant", 0);
      config.set("kits.1.level", 0);
      config.set("kits.1.ranks", "vipplus,mvp,mvpplus,helper,mod,admin,owner");
      config.set("kits.1.name", "DIAMOND AXE KIT");
      config.set("kits.1.surname", "A axe for the chest");

      config.set("kits.2.item_id", 272);
      config.set("kits.2.amount", 1);
      config.set("kits.2.enchant", 0);
      config.set("kits.2.level", 0);
      config.set("kits.2.ranks", "mvp,mvpplus,helper,mod,admin,owner");
      config.set("kits.2.name", "STONE SWORD KIT");
      config.set("kits.2.surname", "Defend yourself from your enemies");

      config.set("kits.3.item_id", 272);
      config.set("kits.3.amount", 1);
      // Kit 3 is the only kit whose enchant is a name string, paired with level 1. It shares
      // item_id 272 and amount 1 with kit 2, so the two differ only in enchant, level, ranks and
      // text.
      config.set("kits.3.enchant", "DAMAGE_ALL");
      config.set("kits.3.level", 1);
      config.set("kits.3.ranks", "mvpplus,helper,mod,admin,owner");
      config.set("kits.3.name", "STONE ENCHANTED SWORD KIT");
      config.set("kits.3.surname", "A special sword");

      config.set("kits.4.item_id", 322);
      // Kit 4 is the only kit with amount 2; every other kit gives amount 1.
      config.set("kits.4.amount", 2);
      config.set("kits.4.enchant", 0);
      config.set("kits.4.level", 0);
      config.set("kits.4.ranks", "mvp,mvpplus,helper,mod,admin,owner");
      config.set("kits.4.name", "GOLDEN APPLE KIT");
      config.set("kits.4.surname", "Apples with powers");

      config.set("kits.5.item_id", 373);
      config.set("kits.5.amount", 1);
      // Kit 5 stores the integer 8194 in enchant with level 0, so enchant holds three forms across
      // kits: 0, a name string and this other integer. A reader of the key has to accept both
      // integers and strings.
      config.set("kits.5.enchant", 8194);
      config.set("kits.5.level", 0);
      config.set("kits.5.ranks", "mvpplus,helper,mod,admin,owner");
      config.set("kits.5.name", "POTION SPEED KIT");
      config.set("kits.5.surname", "More speed to defeat enemies");

      // Saved only inside the branch, so a call that finds the kits section already present writes
      // nothing to disk.
      plugin.saveKits();
    }
  }

  // generate yml items
  public void generateYML_Items() {
    FileConfiguration config = plugin.getFileKits();
    // Guarded on its own section, like kits. Kits, items, contenido and contenidoOP share one
    // file, but each is seeded independently of the others.
    if (!config.contains("items.")) {
      config.set("items", "");

      // Items run from index 0 to 61 and carry item_id, amount, enchant and level, but no ranks or
      // names. The same item_id can appear more than once, as in items 0 and 1, which differ only
      // in amount, 32 against 64.
      config.set("items.0.item_id", 1);
      config.set("items.0.amount", 32);
      config.set("items.0.enchant", 0);
      config.set("items.0.level", 0);

      config.set("items.1.item_id", 1);
      config.set("items.1.amount", 64);
      config.set("items.1.enchant", 0);
      config.set("items.1.level", 0);

      config.set("items.2.item_id", 5);
      config.set("items.2.amount", 32);
      config.set("items.2.enchant", 0);
      config.set("items.2.level", 0);

      config.set("items.3.item_id", 320);
      config.set("items.3.amount", 10);
      config.set("items.3.enchant", 0);
      config.set("items.3.level", 0);

      config.set("items.4.item_id", 297);
      config.set("items.4.amount", 10);
      config.set("items.4.enchant", 0);
      config.set("items.4.level", 0);

      config.set("items.5.item_id", 322);
      config.set("items.5.amount", 2);
      config.set("items.5.enchant", 0);
      config.set("items.5.level", 0);

      config.set("items.6.item_id", 322);
      config.set("items.6.amount", 4);
      config.set("items.6.enchant", 0);
      config.set("items.6.level", 0);

      // Items 7 to 22 cover the consecutive ids 298 to 313, each with amount 1 and no enchant.
      config.set("items.7.item_id", 298);
      config.set("items.7.amount", 1);
      config.set("items.7.enchant", 0);
      config.set("items.7.level", 0);

      config.set("items.8.item_id", 299);
      config.set("items.8.amount", 1);
      config.set("items.8.enchant", 0);
      config.set("items.8.level", 0);

      config.set("items.9.item_id", 300);
      config.set("items.9.amount", 1);
      config.set("items.9.enchant", 0);
      config.set("items.9.level", 0);

      config.set("items.10.item_id", 301);
      config.set("items.10.amount", 1);
      config.set("items.10.enchant", 0);
      config.set("items.10.level", 0);

      config.set("items.11.item_id", 302);
      config.set("items.11.amount", 1);
      config.set("items.11.enchant", 0);
      config.set("items.11.level", 0);

      config.set("items.12.item_id", 303);
      config.set("items.12.amount", 1);
      config.set("items.12.enchant", 0);
      config.set("items.12.level", 0);

      config.set("items.13.item_id", 304);
      config.set("items.13.amount", 1);
      config.set("items.13.enchant", 0);
      config.set("items.13.level", 0);

      config.set("items.14.item_id", 305);
      config.set("items.14.amount", 1);
      config.set("items.14.enchant", 0);
      config.set("items.14.level", 0);

      config.set("items.15.item_id", 306);
      config.set("items.15.amount", 1);
      config.set("items.15.enchant", 0);
      config.set("items.15.level", 0);

      config.set("items.16.item_id", 307);
      config.set("items.16.amount", 1);
      config.set("items.16.enchant", 0);
      config.set("items.16.level", 0);

      config.set("items.17.item_id", 308);
      config.set("items.17.amount", 1);
      config.set("items.17.enchant", 0);
      config.set("items.17.level", 0);

      config.set("items.18.item_id", 309);
      config.set("items.18.amount", 1);
      config.set("items.18.enchant", 0);
      config.set("items.18.level", 0);

      config.set("items.19.item_id", 310);
      config.set("items.19.amount", 1);
      config.set("items.19.enchant", 0);
      config.set("items.19.level", 0);

      config.set("items.20.item_id", 311);
      config.set("items.20.amount", 1);
      config.set("items.20.enchant", 0);
      config.set("items.20.level", 0);

      config.set("items.21.item_id", 312);
      config.set("items.21.amount", 1);
      config.set("items.21.enchant", 0);
      config.set("items.21.level", 0);

      config.set("items.22.item_id", 313);
      config.set("items.22.amount", 1);
      config.set("items.22.enchant", 0);
      config.set("items.22.level", 0);

      // Items 23 to 35 mix single items with stacks of 10 or 32, and none of them has an enchant.
      config.set("items.23.item_id", 267);
      config.set("items.23.amount", 1);
      config.set("items.23.enchant", 0);
      config.set("items.23.level", 0);

      config.set("items.24.item_id", 276);
      config.set("items.24.amount", 1);
      config.set("items.24.enchant", 0);
      config.set("items.24.level", 0);

      config.set("items.25.item_id", 256);
      config.set("items.25.amount", 1);
      config.set("items.25.enchant", 0);
      config.set("items.25.level", 0);

      config.set("items.26.item_id", 257);
      config.set("items.26.amount", 1);
      config.set("items.26.enchant", 0);
      config.set("items.26.level", 0);

      config.set("items.27.item_id", 277);
      config.set("items.27.amount", 1);
      config.set("items.27.enchant", 0);
      config.set("items.27.level", 0);

      config.set("items.28.item_id", 258);
      config.set("items.28.amount", 1);
      config.set("items.28.enchant", 0);
      config.set("items.28.level", 0);

      config.set("items.29.item_id", 279);
      config.set("items.29.amount", 1);
      config.set("items.29.enchant", 0);
      config.set("items.29.level", 0);

      config.set("items.30.item_id", 261);
      config.set("items.30.amount", 1);
      config.set("items.30.enchant", 0);
      config.set("items.30.level", 0);

      config.set("items.31.item_id", 262);
      config.set("items.31.amount", 32);
      config.set("items.31.enchant", 0);
      config.set("items.31.level", 0);

      config.set("items.32.item_id", 30);
      config.set("items.32.amount", 10);
      config.set("items.32.enchant", 0);
      config.set("items.32.level", 0);

      config.set("items.33.item_id", 326);
      config.set("items.33.amount", 1);
      config.set("items.33.enchant", 0);
      config.set("items.33.level", 0);

      config.set("items.34.item_id", 344);
      config.set("items.34.amount", 32);
      config.set("items.34.enchant", 0);
      config.set("items.34.level", 0);

      config.set("items.35.item_id", 332);
      config.set("items.35.amount", 32);
      config.set("items.35.enchant", 0);
      config.set("items.35.level", 0);

      config.set("items.36.item_id", 298);
      config.set("items.36.amount", 1);
      // Items 36 to 51 repeat ids 298 to 313 from items 7 to 22, each now with
      // PROTECTION_ENVIRONMENTAL at level 1. An id alone therefore does not identify an entry; the
      // index does.
      config.set("items.36.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.36.level", 1);

      config.set("items.37.item_id", 299);
      config.set("items.37.amount", 1);
      config.set("items.37.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.37.level", 1);

      config.set("items.38.item_id", 300);
      config.set("items.38.amount", 1);
      config.set("items.38.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.38.level", 1);

      config.set("items.39.item_id", 301);
      config.set("items.39.amount", 1);
      config.set("items.39.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.39.level", 1);

      config.set("items.40.item_id", 302);
      config.set("items.40.amount", 1);
      config.set("items.40.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.40.level", 1);

      config.set("items.41.item_id", 303);
      config.set("items.41.amount", 1);
      config.set("items.41.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.41.level", 1);

      config.set("items.42.item_id", 304);
      config.set("items.42.amount", 1);
      config.set("items.42.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.42.level", 1);

      config.set("items.43.item_id", 305);
      config.set("items.43.amount", 1);
      config.set("items.43.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.43.level", 1);

      config.set("items.44.item_id", 306);
      config.set("items.44.amount", 1);
      config.set("items.44.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.44.level", 1);

      config.set("items.45.item_id", 307);
      config.set("items.45.amount", 1);
      config.set("items.45.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.45.level", 1);

      config.set("items.46.item_id", 308);
      config.set("items.46.amount", 1);
      config.set("items.46.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.46.level", 1);

      config.set("items.47.item_id", 309);
      config.set("items.47.amount", 1);
      config.set("items.47.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.47.level", 1);

      config.set("items.48.item_id", 310);
      config.set("items.48.amount", 1);
      config.set("items.48.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.48.level", 1);

      config.set("items.49.item_id", 311);
      config.set("items.49.amount", 1);
      config.set("items.49.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.49.level", 1);

      config.set("items.50.item_id", 312);
      config.set("items.50.amount", 1);
      config.set("items.50.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.50.level", 1);

      config.set("items.51.item_id", 313);
      config.set("items.51.amount", 1);
      config.set("items.51.enchant", "PROTECTION_ENVIRONMENTAL");
      config.set("items.51.level", 1);

      config.set("items.52.item_id", 267);
      config.set("items.52.amount", 1);
      // Items 52 to 57 reuse earlier ids with other enchant names at level 1: 267 and 276 with
      // DAMAGE_ALL, 276 with FIRE_ASPECT, and 261 with three ARROW_ names.
      config.set("items.52.enchant", "DAMAGE_ALL");
      config.set("items.52.level", 1);

      config.set("items.53.item_id", 276);
      config.set("items.53.amount", 1);
      config.set("items.53.enchant", "DAMAGE_ALL");
      config.set("items.53.level", 1);

      config.set("items.54.item_id", 276);
      config.set("items.54.amount", 1);
      config.set("items.54.enchant", "FIRE_ASPECT");
      config.set("items.54.level", 1);

      config.set("items.55.item_id", 261);
      config.set("items.55.amount", 1);
      config.set("items.55.enchant", "ARROW_DAMAGE");
      config.set("items.55.level", 1);

      config.set("items.56.item_id", 261);
      config.set("items.56.amount", 1);
      config.set("items.56.enchant", "ARROW_FIRE");
      config.set("items.56.level", 1);

      config.set("items.57.item_id", 261);
      config.set("items.57.amount", 1);
      config.set("items.57.enchant", "ARROW_KNOCKBACK");
      config.set("items.57.level", 1);

      // Items 58 to 61 are plain entries with enchant 0. Index 61 is the highest here, and no
      // number in the contenido or contenidoOP lists exceeds it.
      config.set("items.58.item_id", 368);
      config.set("items.58.amount", 1);
      config.set("items.58.enchant", 0);
      config.set("items.58.level", 0);

      config.set("items.59.item_id", 368);
      config.set("items.59.amount", 4);
      config.set("items.59.enchant", 0);
      config.set("items.59.level", 0);

      config.set("items.60.item_id", 327);
      config.set("items.60.amount", 1);
      config.set("items.60.enchant", 0);
      config.set("items.60.level", 0);

      config.set("items.61.item_id", 346);
      config.set("items.61.amount", 1);
      config.set("items.61.enchant", 0);
      config.set("items.61.level", 0);

      // Saves the kits file only when the items block was actually written.
      plugin.saveKits();
    }
  }

  // generate yml contenido
  public void generateYML_Contenidos() {
    // Each contenido entry has a single key, id_itemChest, holding a comma-separated string rather
    // than a YAML list, so a reader has to split it.
    FileConfiguration config = plugin.getFileKits();
    if (!config.contains("contenido.")) {
      config.set("contenido", "");

      // Entries 0 to 30 each list six or seven numbers between 0 and 61, and every list starts
      // with 0, 1 or 2. Numbers can repeat within a list, as 5 does in entry 20, and whole lists
      // repeat across entries, as in entries 0 and 8 or 1 and 11.
      config.set("contenido.0.id_itemChest", "0,3,5,17,34,33");
      config.set("contenido.1.id_itemChest", "1,4,20,24,28,30,31");
      config.set("contenido.2.id_itemChest", "0,3,15,17,34,25");
      config.set("contenido.3.id_itemChest", "2,4,30,31,32,33,35");
      config.set("contenido.4.id_itemChest", "0,5,28,22,11,23");
      config.set("contenido.5.id_itemChest", "1,4,15,34,26,23,9");
      config.set("contenido.6.id_itemChest", "2,3,1,19,28,33");
      config.set("contenido.7.id_itemChest", "1,5,20,24,28,30,31");
      config.set("contenido.8.id_itemChest", "0,3,5,17,34,33");
      config.set("contenido.9.id_itemChest", "2,6,20,24,28,30,31");
      config.set("contenido.10.id_itemChest", "0,4,5,17,34,33");
      config.set("contenido.11.id_itemChest", "1,4,20,24,28,30,31");
      config.set("contenido.12.id_itemChest", "2,3,5,61,14,23");
      config.set("contenido.13.id_itemChest", "1,5,27,20,30,34,31");
      config.set("contenido.14.id_itemChest", "0,3,61,17,33,60");
      config.set("contenido.15.id_itemChest", "2,4,20,24,25,26,32");
      config.set("contenido.16.id_itemChest", "0,6,5,24,34,8");
      config.set("contenido.17.id_itemChest", "1,4,10,24,15,30,33");
      config.set("contenido.18.id_itemChest", "2,3,11,13,23,30");
      config.set("contenido.19.id_itemChest", "1,4,15,24,28,61,13");
      config.set("contenido.20.id_itemChest", "0,5,5,11,12,23");
      config.set("contenido.21.id_itemChest", "2,4,2,14,31,30,32");
      config.set("contenido.22.id_itemChest", "0,6,5,16,23,58");
      config.set("contenido.23.id_itemChest", "1,4,12,13,28,24,59");
      config.set("contenido.24.id_itemChest", "2,3,5,17,23,61");
      config.set("contenido.25.id_itemChest", "1,4,8,9,23,5,61");
      config.set("contenido.26.id_itemChest", "0,6,30,31,34,28");
      config.set("contenido.27.id_itemChest", "2,4,20,21,23,60,61");
      config.set("contenido.28.id_itemChest", "0,3,6,7,24,12");
      config.set("contenido.29.id_itemChest", "1,4,20,23,32,15,11");
      config.set("contenido.30.id_itemChest", "2,3,5,35,23,61");

      // Written to the kits file, the same file as kits and items.
      plugin.saveKits();
    }
  }

  // generate yml contenidoOP
  public void generateYML_ContenidosOP() {
    FileConfiguration config = plugin.getFileKits();
    // contenidoOP has the same shape as contenido, 31 entries indexed 0 to 30, and its own guard,
    // so either block can be seeded while the other already exists.
    if (!config.contains("contenidoOP.")) {
      config.set("contenidoOP", "");

      // These lists draw more on the enchanted items 36 to 57, though plain indices such as 31 and
      // 60 appear too.
      config.set("contenidoOP.0.id_itemChest", "0,1,3,47,54,57,31");
      config.set("contenidoOP.1.id_itemChest", "1,4,6,45,35,59");
      config.set("contenidoOP.2.id_itemChest", "0,3,43,55,31,60");
      config.set("contenidoOP.3.id_itemChest", "2,3,5,28,48,50");
      config.set("contenidoOP.4.id_itemChest", "2,4,29,27,52,58");
      config.set("contenidoOP.5.id_itemChest", "0,3,48,50,52,33");
      config.set("contenidoOP.6.id_itemChest", "1,2,6,45,35,60");
      config.set("contenidoOP.7.id_itemChest", "0,1,41,50,53,34");
      config.set("contenidoOP.8.id_itemChest", "1,2,6,40,52,61");
      config.set("contenidoOP.9.id_itemChest", "0,1,41,55,31,11");
      config.set("contenidoOP.10.id_itemChest", "0,1,3,41,42,54,60");
      config.set("contenidoOP.11.id_itemChest", "1,4,6,50,52,48");
      config.set("contenidoOP.12.id_itemChest", "0,3,43,55,31,36");
      config.set("contenidoOP.13.id_itemChest", "2,3,44,45,27,33");
      config.set("contenidoOP.14.id_itemChest", "2,4,5,34,29,50");
      // Entry 15 lists 48 twice; the string is stored exactly as written.
      config.set("contenidoOP.15.id_itemChest", "0,3,48,58,48,52");
      config.set("contenidoOP.16.id_itemChest", "1,2,6,54,60,61");
      config.set("contenidoOP.17.id_itemChest", "0,1,46,48,61,23");
      config.set("contenidoOP.18.id_itemChest", "1,2,32,15,50,52");
      config.set("contenidoOP.19.id_itemChest", "0,1,45,35,57,31");
      config.set("contenidoOP.20.id_itemChest", "0,1,3,52,54,60,61");
      config.set("contenidoOP.21.id_itemChest", "1,4,6,52,53,59");
      config.set("contenidoOP.22.id_itemChest", "0,3,20,53,41,60");
      config.set("contenidoOP.23.id_itemChest", "2,3,46,47,24,32");
      config.set("contenidoOP.24.id_itemChest", "2,4,29,35,42,52");
      config.set("contenidoOP.25.id_itemChest", "0,3,19,30,31,52");
      config.set("contenidoOP.26.id_itemChest", "1,2,6,48,49,23");
      config.set("contenidoOP.27.id_itemChest", "0,1,28,47,24,61");
      config.set("contenidoOP.28.id_itemChest", "1,2,6,46,52,8");
      config.set("contenidoOP.29.id_itemChest", "0,1,41,50,53,58");
      config.set("contenidoOP.30.id_itemChest", "0,1,3,17,24,57,54");

      plugin.saveKits();
    }
  }

  // generate yml RangosModoVanish
  public void generateYML_RangosModoVanish() {
    // These rank lists are single comma-separated strings of the lowercase names that
    // generateYML_Rangos stores as ranks_name. They are plain values rather than sections like the
    // others, so their checks take no trailing dot, which only a section matches.
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableVanish")) {
      // Defaults vanish to the four staff ranks from helper up, written to the main config and
      // saved at once.
      config.set("ranksEnableVanish", "helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml RangosModoSelectOp game
  public void generateYML_RangosModoSelectOpGame() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableSelectOpGame")) {
      // This list adds mvp and mvpplus to the staff ranks, six names in all.
      config.set("ranksEnableSelectOpGame", "mvp,mvpplus,helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml RangosModoSelectTime game
  public void generateYML_RangosModoSelectTime() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableSelectTime")) {
      // Holds the same six names as ranksEnableSelectOpGame, but the two keys are separate, so
      // editing one leaves the other unchanged.
      config.set("ranksEnableSelectTime", "mvp,mvpplus,helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml EnableFly
  public void generateYML_EnableFly() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableFly")) {
      // Fly gets the same six-name list and is seeded independently of the other lists.
      config.set("ranksEnableFly", "mvp,mvpplus,helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }
  // generate yml EnableSpy

  public void generateYML_EnableSpy() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableSpy")) {
      // Spy, like vanish, is seeded for staff ranks only: helper, mod, admin and owner.
      config.set("ranksEnableSpy", "helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml EnableMute

  public void generateYML_EnableMute() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableMute")) {
      // Mute defaults to the same four staff ranks.
      config.set("ranksEnableMute", "helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }
  // generate yml EnableAC

  public void generateYML_EnableAC() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableAC")) {
      // The AC list also defaults to the four staff ranks.
      config.set("ranksEnableAC", "helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml EnableGlobal

  public void generateYML_EnableGlobal() {
    FileConfiguration config = plugin.getConfig();
    if (!config.contains("ranksEnableGlobal")) {
      // Global gets the four staff ranks as well. Each of these rank keys saves on its own, so
      // calling every generator saves the main config once per missing key.
      config.set("ranksEnableGlobal", "helper,mod,admin,owner");
      plugin.saveConfig();
    }
  }

  // generate yml Rangos
  public void generateYML_Rangos() {
    FileConfiguration config = plugin.getConfig();
    // The ranks section lives in the main config. A section that is already present is left as it
    // is, even one with fewer than ten entries.
    if (!config.contains("ranks.")) {
      config.set("ranks", "");

      // Each index holds a ranks_name, the lowercase word that the rank lists above and the kits'
      // ranks strings contain, and a tag string. Entries run from owner at index 0 to default at
      // index 9.
      config.set("ranks.0.ranks_name", "owner");
      // Tags use '&' followed by a code character, the form that Bukkit's
      // ChatColor.translateAlternateColorCodes accepts; they are stored untranslated here.
      config.set("ranks.0.tag", "&c[OWNER]&f");

      config.set("ranks.1.ranks_name", "admin");
      config.set("ranks.1.tag", "&2[ADMIN]&f");

      config.set("ranks.2.ranks_name", "mod");
      config.set("ranks.2.tag", "&5[MOD]&f");

      config.set("ranks.3.ranks_name", "helper");
      config.set("ranks.3.tag", "&9[HELPER]&f");

      // youtube, like default, appears in no seeded rank list and in no kit ranks string.
      config.set("ranks.4.ranks_name", "youtube");
      config.set("ranks.4.tag", "&0[&fYOU&cTUBE&0]&f");

      config.set("ranks.5.ranks_name", "mvpplus");
      config.set("ranks.5.tag", "&6[MVP&c++&6]&f");

      config.set("ranks.6.ranks_name", "mvp");
      config.set("ranks.6.tag", "&b[MVP]&f");

      config.set("ranks.7.ranks_name", "vipplus");
      config.set("ranks.7.tag", "&a[VIP&6+&a]&f");

      config.set("ranks.8.ranks_name", "vip");
      config.set("ranks.8.tag", "&a[VIP]&f");

      // The default tag is only a color code, with no bracketed label.
      config.set("ranks.9.ranks_name", "default");
      config.set("ranks.9.tag", "&7");

      plugin.saveConfig();
      plugin.saveKits();
    }
  }

  // generated yml SQL
  public void generateYML_enableSQL() {
    FileConfiguration config = plugin.getConfig();
    // The SQL block is one more main-config section, seeded only when absent.
    if (!config.contains("SQL.")) {
      config.set("SQL", "");

      // enable is stored as the string "false" rather than as a boolean, unlike
      // EnableTabList.Enable.
      config.set("SQL.enable", "false");
      // Connection settings start as empty strings, so no host, port, user, password or database
      // name is set until the file is edited.
      config.set("SQL.host", "");
      config.set("SQL.port", "");
      config.set("SQL.user", "");
      config.set("SQL.password", "");
      config.set("SQL.nameBD", "");

      // Table and column names for the players table cover UUID, names, games, deaths, wins, kills
      // and coins, all empty by default.
      config.set("SQL.nameTablePlayers", "");
      config.set("SQL.nameColUUIDTablePlayers", "");
      config.set("SQL.nameColNames", "");
      config.set("SQL.nameColGames", "");
      config.set("SQL.nameColDeaths", "");
      config.set("SQL.nameColWins", "");
      config.set("SQL.nameColKills", "");
      config.set("SQL.nameColCoins", "");

      // Names for a second, ranks table cover UUID, name, duration, DateInit, DateEnd and rank
      // columns, all empty by default as well.
      config.set("SQL.nameTableRanks", "");
      config.set("SQL.nameColUUIDTableRanks", "");
      config.set("SQL.nameColNamesRanks", "");
      config.set("SQL.nameColDuration", "");
      config.set("SQL.nameColDateInit", "");
      config.set("SQL.nameColDateEnd", "");
      config.set("SQL.nameColRank", "");

      // The section is saved once, after every key is set, so this method never writes a partial
      // SQL block to disk.
      plugin.saveConfig();
    }
  }
}
